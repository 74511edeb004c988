package com.dorsania.agent.rn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Pair;

import com.dorsania.agent.EApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** An RN page: the component starts with the page's extras, and a lost network reaches JS. */
@RunWith(RobolectricTestRunner.class)
public class BasicRNActivityTest {

    @Test
    public void startsComponentWithExtrasAndTellsJsOfLostNetwork() {
        EApplication app = (EApplication) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CommonRNActivity.class)
                .putExtra("routeType", "reactNative").putExtra("routeName", "income");
        CommonRNActivity activity = Robolectric.buildActivity(CommonRNActivity.class, intent).setup().get();

        ReactRootView root = (ReactRootView) activity.getReactRootView();
        assertEquals("main", root.getJSModuleName());
        assertEquals("income", root.getAppProperties().getString("routeName"));
        ReactContext reactContext = app.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        assertSame(activity, reactContext.getCurrentActivity());

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        List<Pair<String, Object>> events = reactContext.getEmittedEvents();
        Pair<String, Object> event = events.get(events.size() - 1);
        assertEquals("Action", event.first);
        Map<?, ?> data = (Map<?, ?>) event.second;
        assertEquals("netState", data.get("type"));
        assertEquals(false, ((Map<?, ?>) data.get("params")).get("isNetConnect"));

        // JS does not take the back press, so the page closes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
