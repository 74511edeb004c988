/*
 * Renders the home teach component the way React Native would, then checks the fragment it hosts.
 * The view manager creates a container under React tag 5 and the root view attaches it. After the
 * main looper runs, a resumed HomeTeachFragment must sit inside that container, and dropping the
 * view must remove it again.
 */
package com.dorsania.agent.rn.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.EApplication;
import com.dorsania.agent.RouteSteps;
import com.dorsania.agent.home.teach.fragment.HomeTeachFragment;
import com.dorsania.agent.rn.activity.HomeRNActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The home's college tab: where JS renders "HomeTeachView", HomeTeachFragment shows, until JS drops it. */
@RunWith(AppRun.Runner.class)
public class HomeTeachViewManagerTest {
    @SuppressWarnings("unchecked")
    @Test
    public void collegeTabShowsTeachFragment() {
        HomeRNActivity activity = RouteSteps.home();
        ReactInstanceManager manager = ((EApplication) AppRun.app()).getReactNativeHost().getReactInstanceManager();

        // What JS does to render the component: its manager makes the view, the root view holds it.
        ViewManager<FrameLayout> viewManager = manager.createViewManager("HomeTeachView");
        // The React tag 5 given here is the id the fragment is later looked up by, so the lookup
        // below only succeeds if the fragment was added under that same id.
        FrameLayout view = viewManager.createView(5, new ThemedReactContext(
                (ReactApplicationContext) manager.getCurrentReactContext(), activity));
        ((ReactRootView) activity.getReactRootView()).addView(view);
        // Fragment transactions run on the main looper; without idling it here the fragment would
        // not be found or resumed yet.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(5);
        assertTrue(fragment instanceof HomeTeachFragment);
        assertTrue(fragment.isResumed());
        // The fragment's own view must sit directly inside the container the manager created, not
        // somewhere else in the activity.
        assertSame(view, fragment.getView().getParent());

        viewManager.onDropViewInstance(view);
        // Removal also goes through the main looper, so it is idled again before checking that no
        // fragment is left under id 5.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(5));
    }
}
