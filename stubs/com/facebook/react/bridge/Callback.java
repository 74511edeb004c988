// Stand-in for React Native's com.facebook.react.bridge.Callback (no JS engine here).
package com.facebook.react.bridge;

/** A JS function handed to a module method; a test passes its own. */
public interface Callback {
    void invoke(Object... args);
}
