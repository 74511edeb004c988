package com.dorsania.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Entry of the utils library: holds the Application and keeps the activity stack that
 * ActivityUtils and AppUtils read. Call init once, from Application.onCreate, before any other
 * helper of this package.
 */
public class KUtils {

    private static Application sApp;

    /**
     * Live activities, oldest first; the last one is the most recently created or resumed.
     */
    static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    /**
     * Number of activities between onStart and onStop; above 0 the app is in the foreground.
     */
    static int sStartedCount = 0;

    /**
     * 初始化工具类
     *
     * @param app 应用的 Application
     */
    public static void init(Application app) {
        if (sApp == app) {
            return;
        }
        sApp = app;
        ACTIVITY_LIST.clear();
        sStartedCount = 0;
        app.registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
    }

    /**
     * Returns the Application given to init, or null before init.
     */
    public static Application getApp() {
        return sApp;
    }

    /**
     * Moves the activity to the top of the stack, adding it if absent.
     */
    private static void setTop(Activity activity) {
        ACTIVITY_LIST.remove(activity);
        ACTIVITY_LIST.addLast(activity);
    }

    private static class ActivityStackCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            sStartedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            sStartedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITY_LIST.remove(activity);
        }
    }
}
