// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext (no JS engine here).
package com.facebook.react.bridge;

import android.content.Context;

/** The ReactContext that modules are created with, over the application context. */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
