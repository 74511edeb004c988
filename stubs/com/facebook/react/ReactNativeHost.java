// Stand-in for React Native's com.facebook.react.ReactNativeHost (no JS engine here).
package com.facebook.react;

import android.app.Application;

import java.util.List;

/**
 * Keeps the one ReactInstanceManager of the app, made on first use from the subclass's packages
 * and bundle; clear() destroys it so the next use makes a new one.
 */
public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            String bundle = getJSBundleFile();
            if (bundle == null) {
                bundle = "assets://" + getBundleAssetName();
            }
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(), bundle);
        }
        return mReactInstanceManager;
    }

    public boolean hasInstance() {
        return mReactInstanceManager != null;
    }

    public void clear() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    /** A bundle file path, or null to load getBundleAssetName() from the assets. */
    protected String getJSBundleFile() {
        return null;
    }

    protected String getBundleAssetName() {
        return "index.android.bundle";
    }

    /** Only used by a development server, which the stand-in has none of. */
    protected String getJSMainModuleName() {
        return "index.android";
    }
}
