// Stand-in for React Native's com.facebook.react.ReactInstanceManager (no JS engine here).
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One React instance: its context holds the native modules the packages create, and follows the
 * host activity's lifecycle. No bundle is executed: the bundle it would load is only recorded.
 */
public class ReactInstanceManager {
    private final Context mApplicationContext;
    private final List<ReactPackage> mPackages;
    private final String mJSBundleFile;
    private final List<ViewManager> mViewManagers = new ArrayList<>();
    private ReactApplicationContext mCurrentReactContext;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;

    ReactInstanceManager(Context applicationContext, List<ReactPackage> packages, String jsBundleFile) {
        mApplicationContext = applicationContext;
        mPackages = packages;
        mJSBundleFile = jsBundleFile;
    }

    /** Creates the context and its modules at once (there is no JS thread to wait for). */
    public void createReactContextInBackground() {
        if (mCurrentReactContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(mApplicationContext);
        for (ReactPackage reactPackage : mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                context.registerNativeModule(module);
            }
            mViewManagers.addAll(reactPackage.createViewManagers(context));
        }
        mCurrentReactContext = context;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    /** The bundle this instance would run: a file path or "assets://name". */
    public String getJSBundleFile() {
        return mJSBundleFile;
    }

    /** The view manager JS asks for by its component name, or null. */
    public ViewManager createViewManager(String viewManagerName) {
        for (ViewManager viewManager : mViewManagers) {
            if (viewManager.getName().equals(viewManagerName)) {
                return viewManager;
            }
        }
        return null;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mCurrentActivity = activity;
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        if (mCurrentReactContext != null && activity == mCurrentActivity) {
            mCurrentReactContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            if (mCurrentReactContext != null) {
                mCurrentReactContext.onHostDestroy();
            }
            mCurrentActivity = null;
            mDefaultBackButtonImpl = null;
        }
    }

    /**
     * JS hears "hardwareBackPress"; the bundle registers no back handler here, so JS answers as
     * React Native's BackHandler does without one: the activity's default back runs.
     */
    public void onBackPressed() {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("hardwareBackPress", null);
        }
        if (mDefaultBackButtonImpl != null) {
            mDefaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    /** No module of this app listens for activity results. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** No module of this app reads new intents; BasicRNActivity reads their extras itself. */
    public void onNewIntent(Intent intent) {
    }

    void destroy() {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostDestroy();
            mCurrentReactContext.destroy();
            mCurrentReactContext = null;
        }
        mCurrentActivity = null;
        mDefaultBackButtonImpl = null;
    }
}
