package com.dorsania.agent.rn.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

/**
 * Runs one React component in an activity: creates the root view, starts the component with the
 * launch options, and hands the activity's lifecycle, back, intents, results and permission
 * results to the host's React instance.
 */
public class KReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;
    private Bundle mLaunchOptions;
    private ReactRootView mReactRootView;
    private PermissionListener mPermissionListener;

    /**
     * Built in the activity's constructor, before it is attached: nothing here may touch the
     * application yet.
     */
    public KReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    /**
     * Props handed to the component. Read by onCreate, so it must be set before.
     */
    public void setLaunchOptions(Bundle launchOptions) {
        mLaunchOptions = launchOptions;
    }

    private ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
    }

    private ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Without a component name there is nothing to start.
        if (mMainComponentName != null) {
            mReactRootView = new ReactRootView(mActivity);
            mReactRootView.startReactApplication(getReactInstanceManager(), mMainComponentName, mLaunchOptions);
            mActivity.setContentView(mReactRootView);
        }
    }

    public void onPause() {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostPause(mActivity);
        }
    }

    public void onResume() {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostResume(mActivity, (DefaultHardwareBackBtnHandler) mActivity);
        }
    }

    public void onDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostDestroy(mActivity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    /**
     * True when React took the back press; it calls the activity's default back when JS does not
     * handle it.
     */
    public boolean onBackPressed() {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }

    public boolean onNewIntent(Intent intent) {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    /**
     * Keys are React's only for its developer menu, and developer support is off
     * (EApplication.isDebugEnable), so the activity handles every key.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
    }

    /**
     * The listener stays for later requests until it says it is done.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionListener != null
                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }
}
