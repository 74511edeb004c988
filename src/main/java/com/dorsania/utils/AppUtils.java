package com.dorsania.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Facts about the running app: its version and whether it is in front.
 */
public class AppUtils {

    /**
     * Returns versionName from the manifest, or "" when it cannot be read.
     */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Returns versionCode from the manifest, or -1 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? -1 : info.versionCode;
    }

    /**
     * True while at least one activity of the app is started (between onStart and onStop).
     */
    public static boolean isAppForeground() {
        return KUtils.sStartedCount > 0;
    }

    /**
     * Finishes every live activity, the top one first.
     */
    public static void exitApp() {
        List<Activity> activities = ActivityUtils.getActivityList();
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityUtils.finishActivity(activities.get(i));
        }
    }

    private static PackageInfo getPackageInfo() {
        try {
            PackageManager pm = KUtils.getApp().getPackageManager();
            return pm.getPackageInfo(KUtils.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
