/*
 * Exposes native actions to React Native JavaScript under the name commModule: opening native
 * pages, showing a share view, changing status bar text color, restarting, hiding the keyboard and
 * storing a session token. Calls that change the UI act only when the current activity is a
 * KReactActivity, and they are posted to its UI thread because React methods run off the main
 * thread. Results come back through one stored callback: startNativePageForResult or showShareView
 * saves it, and native code later answers through callbackInvoke, which fires it and clears it.
 * handleEmitter sends native events to JavaScript listeners.
 */
package com.dorsania.agent.rn.module;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dorsania.agent.basic.config.IConfig;
import com.dorsania.agent.rn.KRnApplication;
import com.dorsania.agent.rn.activity.KReactActivity;
import com.dorsania.agent.rn.constant.ActivityClassMap;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.HttpHeaders;
import com.dorsania.log.KLog;
import com.dorsania.utils.KUtils;
import com.dorsania.utils.KeyboardUtils;

public class CommModule extends ReactContextBaseJavaModule implements IModule {
    private static final String TOKEN_KEY = "E-AgentApp-Token";
    private static final String TAG = "CommModule";
    private static final String MODULE_NAME = "commModule";
    /**
     * Holds the single pending JS callback shared by startNativePageForResult and showShareView.
     * Each new request overwrites it, and callbackInvoke clears it after use because a React
     * Native callback may be invoked only once.
     */
    private Callback mCallback;


    public CommModule(ReactApplicationContext reactContext) {
        super(reactContext);
        setupLifecycleEventListener(reactContext);
    }

    private void setupLifecycleEventListener(ReactApplicationContext reactContext) {
        reactContext.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                Log.i(TAG, "onHostResume: ");

            }

            @Override
            public void onHostPause() {
                Log.i(TAG, "onHostPause: ");

            }

            @Override
            public void onHostDestroy() {
                Log.i(TAG, "onHostDestroy: ");

                // Unregisters itself when the host is destroyed, so the context no longer holds
                // this listener.
                reactContext.removeLifecycleEventListener(this);
            }
        });
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void startNativePage(String path, ReadableMap map) {
        KLog.d("startNativePage==" + path);
        ActivityClassMap.startActivityByPageKey(getCurrentActivity(), path, map);
    }

    @ReactMethod
    public void startNativePageForResult(String path, ReadableMap map, Callback callback) {
        KLog.d("startNativePageForResult==" + path);
        Activity currentActivity = getCurrentActivity();
        // For any other activity, or none, no page starts and the callback is never kept or
        // invoked.
        if (currentActivity instanceof KReactActivity) {
            // Saved before the page starts so the answer can later be routed through
            // callbackInvoke.
            this.mCallback = callback;
            ActivityClassMap.startActivityForResultByPageKey(currentActivity, path, map);

        }

    }

    public void handleEmitter(String eventName, WritableMap map) {
        KLog.d("handleEmitter==>eventName=" + eventName + "__map= " + (map == null ? "" : map.toHashMap().toString()));
        // A null or empty name is logged and dropped; the map itself may be null.
        if (TextUtils.isEmpty(eventName)) {
            KLog.d("====eventName must not be null");
            return;
        }

        if (getReactApplicationContext() != null) {
            // Delivered through RCTDeviceEventEmitter, so only JS listeners subscribed under
            // exactly eventName receive the map.
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, map);
        } else {
            KLog.d("====mContext=null");
        }
    }

    @ReactMethod
    public void showShareView(String title, String desc, String momentsTitle, String imgurl, String url, Callback callback) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof KReactActivity) {
            this.mCallback = callback;
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((KReactActivity) currentActivity).showShareView(title, desc, momentsTitle, imgurl, url);
                }
            });

        }
    }


    /**
     * Answers the stored callback with obj once; with no pending callback, or on a second call, it
     * does nothing.
     */
    public void callbackInvoke(Object obj) {
        if (mCallback != null) {
            KLog.d("callbackInvoke  " + obj);
            mCallback.invoke(obj);
            mCallback = null;
        }
    }


    @ReactMethod
    public void refreshToken(String token) {
        // Saves the token under the config key Token and also adds it as a common header named by
        // TOKEN_KEY on the shared KHttp client, so later requests carry it.
        KRnApplication rnApplication = (KRnApplication) KUtils.getApp();
        IConfig config = rnApplication.getConfig();
        config.set("Token", token);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put(TOKEN_KEY,token);
        KHttp.getInstance().addCommonHeaders(httpHeaders);
    }

    @ReactMethod
    public void setStatusBarDarkTextColor() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof KReactActivity){
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((KReactActivity) currentActivity).setStatusBarDarkTextColor();
                }
            });
        }
    }

    @ReactMethod
    public void setStatusBarLightTextColor() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof KReactActivity){
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((KReactActivity) currentActivity).setStatusBarLightTextColor();
                }
            });
        }
    }


    @ReactMethod
    public void restartApp(String msg) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof KReactActivity){
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((KReactActivity) currentActivity).restartApp(msg);
                }
            });
        }
    }
    @ReactMethod
    public void hideSoftInput() {
        Activity currentActivity = getCurrentActivity();
        // Unlike the other UI calls, any activity type is accepted here; only a missing activity
        // is skipped.
        if (currentActivity != null) {
            KeyboardUtils.hideSoftInput(currentActivity);
        }
    }
}
