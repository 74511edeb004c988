package com.dorsania.agent;

import android.content.Context;

import java.io.File;

/**
 * The Application under Robolectric (Robolectric takes "Test" + the manifest's class name): the
 * host's part that Android does and Robolectric does not. Android sets nativeLibraryDir, which
 * SoLoader.init needs.
 */
public class TestEApplication extends EApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        File lib = new File(getApplicationInfo().dataDir, "lib");
        lib.mkdirs();
        getApplicationInfo().nativeLibraryDir = lib.getAbsolutePath();
    }

    private static boolean sLeakCanaryInstalled;

    /** LeakCanary installs once per process; Robolectric makes an Application per test. */
    @Override
    protected void setupLeakCanary() {
        if (!sLeakCanaryInstalled) {
            sLeakCanaryInstalled = true;
            super.setupLeakCanary();
        }
    }
}
