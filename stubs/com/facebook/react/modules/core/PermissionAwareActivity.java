// Stand-in for React Native's com.facebook.react.modules.core.PermissionAwareActivity (no JS engine here).
package com.facebook.react.modules.core;

/** An activity that asks for permissions on a module's behalf. */
public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
