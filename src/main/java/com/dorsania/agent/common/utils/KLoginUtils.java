/*
 * Keeps login state in the app's AgentConfig, where a non-empty token means logged in. Logout
 * clears the token and mobile, stops the heartbeat and returns the user to the login screen.
 */
package com.dorsania.agent.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.dorsania.agent.EApplication;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.rn.utils.KRNBridgeManager;
import com.dorsania.agent.umeng.utils.HeartBeatUitls;
import com.dorsania.utils.ActivityUtils;
import com.dorsania.utils.AppUtils;
import com.dorsania.utils.KUtils;

public class KLoginUtils {

    public static boolean isLogin(){
        AgentConfig config = ((EApplication) KUtils.getApp()).getConfig();
        return !TextUtils.isEmpty(config.getToken());
    }

    public static String getLoginMobile() {
        AgentConfig config = ((EApplication) KUtils.getApp()).getConfig();
        return config.getMobile();
    }

    public static void refreshMobile(String mobile){
        AgentConfig config = ((EApplication) KUtils.getApp()).getConfig();
        config.setMobile(mobile);
    }

    /**
     * Order matters: state is cleared before the login screen opens, and the other activities are
     * finished first, so only the top one is left to handle.
     */
    public static void logOut() {
        KRNBridgeManager.logOut();
        clearData();
        KActivityUtils.finishAllActivitiesExcludeTopActivity();
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            if (AppUtils.isAppForeground()) {
                KActivityUtils.startLoginActivity(topActivity);
            }
            // The login activity itself is kept, compared by its fully qualified class name. Any
            // other top activity finishes, even when the app is in the background and no login
            // screen was started.
            if (!TextUtils.equals(topActivity.getClass().getName(), "com.dorsania.agent.login.activity.LoginActivity")) {
                topActivity.finish();
            }
        }
    }

    public static void clearData() {
        AgentConfig config = ((EApplication) KUtils.getApp()).getConfig();
        config.setToken("");
        config.setMobile("");
        HeartBeatUitls.with(KUtils.getApp().getApplicationContext()).stopHearBeat();
    }
}
