/*
 * Abstract application base that hosts React Native for the app. onCreate lets subclasses add
 * native view managers, wraps them in the app's own EReactPackage, initializes SoLoader and
 * publishes the static instance. The inner host turns developer support on from the subclass's
 * isDebugEnable. It loads the JS bundle from a fixed local file when one exists and otherwise from
 * the packaged "index.bundle".
 */
package com.dorsania.agent.rn;

import android.annotation.SuppressLint;
import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.soloader.SoLoader;
import com.dorsania.agent.basic.KBasicApplication;
import com.dorsania.agent.basic.config.IConfig;
import com.dorsania.agent.rn.constant.RnFileConstant;
import com.dorsania.agent.rn.packages.EReactPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class KRnApplication extends KBasicApplication implements ReactApplication {
    /**
     * Assigned only at the end of onCreate, so getInstance returns null before then.
     */
    @SuppressLint("StaticFieldLeak")
    protected static KRnApplication instance;

    private EReactPackage mEReactPackage;

    /**
     * Filled once by the addNativeViewManagers hook during onCreate.
     */
    private List<ViewManager> mNativeViewManagers = new ArrayList<>();

    /**
     * Built when the application object is constructed, but getPackages reads mEReactPackage only
     * when called. Packages must therefore not be requested before onCreate assigns it.
     */
    private final ReactNativeHost mReactNativeHost =
            new KReactNativeHost(this);

    @Override
    public void onCreate() {
        super.onCreate();

        // Managers are collected before the package is created so the package receives the full
        // list.
        addNativeViewManagers(mNativeViewManagers);

        mEReactPackage = new EReactPackage();
        mEReactPackage.setNativeViewManagers(mNativeViewManagers);

        // Must run before React Native loads its native libraries.
        SoLoader.init(this, /* native exopackage */ false);

        instance = this;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    public static KRnApplication getInstance() {
        return instance;
    }

    public EReactPackage getReactPackage() {
        return mEReactPackage;
    }

    /**
     * Hook with an empty default body. Subclasses add their managers to the given list.
     */
    public void addNativeViewManagers(List<ViewManager> viewManagerList) {
    }

    /**
     * check debug
     */
    public abstract boolean isDebugEnable();

    public abstract IConfig getConfig();


    private class KReactNativeHost extends ReactNativeHost {
        public KReactNativeHost(Application application) {
            super(application);
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return isDebugEnable();
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // mEReactPackage is read at call time, after onCreate has set it.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new RNGestureHandlerPackage(),
                    new ReanimatedPackage(),
                    new RNScreensPackage(),
                    mEReactPackage
            );
        }

        @Override
        protected String getJSBundleFile() {
            // A bundle file at the local path takes priority over the packaged asset. If it is
            // absent, the default lookup is used, which in React Native falls back to the asset
            // named by getBundleAssetName.
            File localFile = new File(RnFileConstant.JS_BUNDLE_LOCAL_PATH);
            if (localFile.exists()) {
                return RnFileConstant.JS_BUNDLE_LOCAL_PATH;
            } else {
                return super.getJSBundleFile();
            }
        }

        @Override
        protected String getBundleAssetName() {
            return "index.bundle";
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    }
}
