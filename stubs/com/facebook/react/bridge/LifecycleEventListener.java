// Stand-in for React Native's com.facebook.react.bridge.LifecycleEventListener (no JS engine here).
package com.facebook.react.bridge;

/** Told when the activity hosting React resumes, pauses or is destroyed. */
public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
