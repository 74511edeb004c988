package com.dorsania.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * Starts activities and reads the activity stack kept by KUtils. Starts made without an Activity
 * go through the Application with FLAG_ACTIVITY_NEW_TASK, so they work from services and receivers.
 */
public class ActivityUtils {

    public static void startActivity(Activity activity, Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivity(Class<?> clazz) {
        startActivity(new Intent(KUtils.getApp(), clazz));
    }

    /**
     * @param extras put into the intent as its extras
     */
    public static void startActivity(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(KUtils.getApp(), clazz);
        intent.putExtras(extras);
        startActivity(intent);
    }

    public static void startActivity(Intent intent) {
        Context app = KUtils.getApp();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    /**
     * Returns the most recently created or resumed live activity, or null when there is none.
     */
    public static Activity getTopActivity() {
        return KUtils.ACTIVITY_LIST.isEmpty() ? null : KUtils.ACTIVITY_LIST.getLast();
    }

    /**
     * Returns a copy of the live activities, oldest first and the top one last.
     */
    public static List<Activity> getActivityList() {
        return new LinkedList<>(KUtils.ACTIVITY_LIST);
    }

    public static void finishActivity(Activity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
