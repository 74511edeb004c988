// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule (no JS engine here).
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

/** Base of the app's modules: keeps the context they were created with. */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }

    /** Values JS reads once when the module loads; none by default. */
    public Map<String, Object> getConstants() {
        return null;
    }
}
