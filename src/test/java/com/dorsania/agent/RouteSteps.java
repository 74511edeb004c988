package com.dorsania.agent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.rn.activity.HomeRNActivity;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.dorsania.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowToast;

/** Steps of the routing, push and React Native tests: the JS side's view of the app, texts on screen. */
public final class RouteSteps {
    private RouteSteps() {
    }

    /** The seeded user, logged in on a device where the app was opened before (no guide). */
    public static AgentConfig openedBefore() {
        AppRun.logIn();
        AgentConfig config = ((EApplication) AppRun.app()).getConfig();
        config.setFirstOpenApp(false);
        config.setCurrentVersionCode(AppUtils.getAppVersionCode());
        return config;
    }

    /** The seeded user starts the app from the launcher and reaches the home. */
    public static HomeRNActivity home() {
        openedBefore();
        AppRun.launch();
        AppRun.allowPermissions();
        return AppRun.runUntilInFront(HomeRNActivity.class, 10_000);
    }

    public static ReactContext js() {
        return ((EApplication) AppRun.app()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /** The native module as JS calls it. */
    public static <T extends NativeModule> T module(Class<T> type) {
        return js().getNativeModule(type);
    }

    /** The "Action" events that reached JS, as "type" or "type:params". */
    public static List<String> actions() {
        return actions(js());
    }

    public static List<String> actions(ReactContext js) {
        List<String> out = new ArrayList<>();
        for (Pair<String, Object> e : js.getEmittedEvents()) {
            Map<?, ?> m = (Map<?, ?>) e.second;
            out.add(m.get("type") + (m.get("params") == null ? "" : ":" + m.get("params")));
        }
        return out;
    }

    /** Whether the view or one of its descendants shows this text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the last toast (KToastUtils' own view). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : String.valueOf(((TextView) t.getView().findViewById(R.id.tv_ktoast)).getText());
    }
}
