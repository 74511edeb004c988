/*
 * Tests React Native pages in the running app. A router link opens the common RN activity, whose
 * root view carries the route as launch options, and a logout broadcast reaches both the login
 * screen and the JS side. network() fakes a connectivity change and broadcasts it, and
 * lastAction() reads the newest event sent to JS. Together they let the home page's network events
 * be followed while another screen covers it.
 */
package com.dorsania.agent.rn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.RouteSteps;
import com.dorsania.agent.basic.router.KRouter;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.dorsania.agent.login.activity.LoginActivity;
import com.dorsania.agent.setting.activity.AboutUsActivity;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The RN pages: a task page with its launch options and receivers; the home hears the network. */
@RunWith(AppRun.Runner.class)
public class RnPagesTest {

    @Test
    public void taskLinkOpensAnRnPageWithItsOptionsAndALogoutReachesIt() {
        // The taskid query value comes back as a "taskCode" string inside the JSON "params"
        // option.
        KRouter.with().source(RouteSteps.home()).path("agent://reactnative/TaskDetail?taskid=42").navigation();
        CommonRNActivity page = AppRun.runUntilInFront(CommonRNActivity.class, 5_000);
        ReactRootView root = (ReactRootView) page.getReactRootView();
        Bundle options = root.getAppProperties();
        assertEquals("main", root.getJSModuleName());
        assertEquals("TaskDetail", options.getString("routeName"));
        assertEquals("reactNative", options.getString("routeType"));
        assertEquals("{\"taskCode\":\"42\"}", options.getString("params"));

        // The React context is taken while the page runs, and the events sent through it are read
        // after the logout.
        ReactContext js = RouteSteps.js();
        AppRun.app().sendBroadcast(new Intent("com.dorsania.agent.action.logout"));
        AppRun.runUntilInFront(LoginActivity.class, 5_000);
        assertFalse(KLoginUtils.isLogin());
        assertTrue(RouteSteps.actions(js).contains("loginOut"));
    }

    private static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // A wifi network in the given state replaces the active one. The broadcast then reaches
        // the registered receivers, and runFor lets them run.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
        AppRun.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.runFor(50);
    }

    private static String lastAction() {
        List<String> actions = RouteSteps.actions();
        // Throws if nothing has been sent to JS yet, since size - 1 is then -1.
        return actions.get(actions.size() - 1);
    }

    @Test
    public void homeHearsTheNetworkAndReplaysAChangeMissedInTheBackground() {
        HomeRNActivity home = RouteSteps.home();
        network(false);
        assertEquals("netState:{isNetConnect=false}", lastAction());

        KRouter.with().source(home).path("agent://native/aboutUs").navigation();
        AboutUsActivity about = AppRun.runUntilInFront(AboutUsActivity.class, 5_000);
        network(true);
        // While the about screen is in front, the home keeps reporting disconnected. Only after
        // that screen finishes and runFor lets the home resume is the missed change sent.
        assertEquals("netState:{isNetConnect=false}", lastAction());
        about.finish();
        AppRun.runFor(100);
        assertEquals("netState:{isNetConnect=true}", lastAction());
    }
}
