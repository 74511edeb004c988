package com.dorsania.agent;

import android.content.Context;

import java.io.File;

/**
 * The host's part that Android does and Robolectric does not: Android gives every app a native
 * library folder (ApplicationInfo.nativeLibraryDir), which SoLoader.init reads; Robolectric leaves
 * it null. Robolectric uses this class in place of the manifest's EApplication ("Test" + its name).
 */
public class TestEApplication extends EApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        File lib = new File(getApplicationInfo().dataDir, "lib");
        lib.mkdirs();
        getApplicationInfo().nativeLibraryDir = lib.getPath();
    }
}
