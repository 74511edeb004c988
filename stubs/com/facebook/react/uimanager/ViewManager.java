// Stand-in for React Native's com.facebook.react.uimanager.ViewManager (no JS engine here).
package com.facebook.react.uimanager;

import android.view.View;

/**
 * Makes the native view of a JS component. Where JS would render the component, a caller gets
 * the manager by name (ReactInstanceManager.createViewManager), calls createView with a tag and
 * adds the view to the root view; onDropViewInstance when JS removes it.
 */
public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** The view with its React tag as its id, as React Native's UI manager makes it. */
    public T createView(int reactTag, ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        return view;
    }

    public void onDropViewInstance(T view) {
    }
}
