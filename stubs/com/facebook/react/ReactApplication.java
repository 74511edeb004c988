// Stand-in for React Native's com.facebook.react.ReactApplication (no JS engine here).
package com.facebook.react;

/** An Application that owns the React Native host. */
public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
