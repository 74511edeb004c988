// Stand-in for React Native's com.facebook.react.modules.core.PermissionListener (no JS engine here).
package com.facebook.react.modules.core;

/** Told the result of a permission request; returns true when done listening. */
public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
