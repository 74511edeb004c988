// Stand-in for React Native's com.facebook.react.uimanager.ViewGroupManager (no JS engine here).
package com.facebook.react.uimanager;

import android.view.ViewGroup;

/** A ViewManager whose view holds children. */
public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T> {
}
