/*
 * React Native module KToastModule that shows success, normal and error toasts in short and long
 * durations through KToastUtils. Each method logs the message, then posts the toast to the UI
 * thread of the current activity, but only when that activity is a KReactActivity; otherwise the
 * call does nothing. Every method except showSuccessShort drops a null or empty message first.
 */
package com.dorsania.agent.rn.module;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.rn.activity.KReactActivity;
import com.dorsania.log.KLog;

public class KToastModule extends ReactContextBaseJavaModule {

    public KToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "KToastModule";
    }

    @ReactMethod
    public void showSuccessShort(String msg) {
        KLog.d("KToastModule==showSuccessShort=" + msg);

        // There is no empty check here, so a null or empty msg still reaches
        // KToastUtils.showSuccessShort.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof KReactActivity){
            // Posted to the UI thread because React methods run on a background thread and toasts
            // are shown from the main thread.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KToastUtils.showSuccessShort(msg);
                }
            });
        }

    }

    @ReactMethod
    public void showSuccessLong(String msg) {
        KLog.d("KToastModule==showSuccessLong=" + msg);

        // Empty or null messages return before any activity lookup, so nothing is posted.
        if (TextUtils.isEmpty(msg)) return;

        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof KReactActivity){
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KToastUtils.showSuccessLong(msg);
                }
            });
        }
    }

    @ReactMethod
    public void showNormalShort(String msg) {
        KLog.d("KToastModule==showNormalShort=" + msg);

        if (TextUtils.isEmpty(msg)) return;
        Activity currentActivity = getCurrentActivity();
        // The instanceof check also covers a null activity, so no toast is shown while the current
        // activity is missing or of another type.
        if (currentActivity instanceof KReactActivity){
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KToastUtils.showNormalShort(msg);
                }
            });
        }
    }

    @ReactMethod
    public void showNormalLong(String msg) {
        KLog.d("KToastModule==showNormalLong=" + msg);

        if (TextUtils.isEmpty(msg)) return;
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof KReactActivity){
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KToastUtils.showNormalLong(msg);
                }
            });
        }

    }

    @ReactMethod
    public void showErrorLong(String msg) {
        KLog.d("KToastModule==showErrorLong=" + msg);

        // Follows the same guard order as the other messages: empty check, then activity type,
        // then a post to the UI thread.
        if (TextUtils.isEmpty(msg)) return;
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof KReactActivity){
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KToastUtils.showErrorLong(msg);
                }
            });
        }

    }

    @ReactMethod
    public void showErrorShort(String msg) {
        KLog.d("KToastModule==showErrorShort=" + msg);

        if (TextUtils.isEmpty(msg)) return;
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof KReactActivity){
            // showErrorShort and showErrorLong differ only in the KToastUtils method they call;
            // the duration comes from that method.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KToastUtils.showErrorShort(msg);
                }
            });
        }
    }

}
