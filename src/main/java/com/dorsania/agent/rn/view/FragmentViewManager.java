package com.dorsania.agent.rn.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * A JS component that shows a native fragment: a container to which the fragment is added in the
 * host activity once the container is in its window, and from which it is removed when JS drops
 * the view. Made in Application.onCreate: the constructor uses nothing set up later.
 */
public abstract class FragmentViewManager extends ViewGroupManager<FrameLayout> {

    /** The fragment the container shows. */
    protected abstract Fragment newFragment();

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
                    Fragment fragment = newFragment();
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
