// Stand-in for React Native's com.facebook.react.modules.core.DefaultHardwareBackBtnHandler (no JS engine here).
package com.facebook.react.modules.core;

/** The activity's own back handling, run when JS does not take the back press. */
public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
