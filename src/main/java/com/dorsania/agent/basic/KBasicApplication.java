/*
 * Abstract Application base; subclasses must implement handleEmitterBack.
 */
package com.dorsania.agent.basic;

import android.app.Application;

/**
 * 必须的继承父类
 */
@SuppressWarnings("unused")
public abstract class KBasicApplication extends Application {

    public abstract void handleEmitterBack();

}
