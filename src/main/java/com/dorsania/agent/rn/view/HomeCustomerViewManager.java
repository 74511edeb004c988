package com.dorsania.agent.rn.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.dorsania.agent.home.customer.fragment.HomeCustomerFragment;

/**
 * The JS component "HomeCustomerView" of the home customer tab: a container showing
 * HomeCustomerFragment. The fragment is added to the host activity once the container is in its
 * window, and removed when JS drops the view. Made in Application.onCreate: the constructor
 * uses nothing set up later.
 */
public class HomeCustomerViewManager extends ViewGroupManager<FrameLayout> {

    @Override
    public String getName() {
        return "HomeCustomerView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        FrameLayout container = new FrameLayout(reactContext);
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Keyed by the container's id (its React tag), so a re-attach keeps the fragment.
                FragmentManager fragmentManager =
                        ((FragmentActivity) reactContext.getCurrentActivity()).getSupportFragmentManager();
                if (fragmentManager.findFragmentById(v.getId()) == null) {
                    Fragment fragment = HomeCustomerFragment.newInstance();
                    v.setTag(fragment);
                    fragmentManager.beginTransaction().replace(v.getId(), fragment).commitAllowingStateLoss();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return container;
    }

    @Override
    public void onDropViewInstance(FrameLayout view) {
        // Removing the fragment destroys it, which cancels its requests.
        Object fragment = view.getTag();
        if (fragment instanceof Fragment && ((Fragment) fragment).isAdded()) {
            ((Fragment) fragment).getParentFragmentManager().beginTransaction()
                    .remove((Fragment) fragment).commitAllowingStateLoss();
        }
    }
}
