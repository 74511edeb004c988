/*
 * Stand-in for the Umeng push SDK's PushAgent (the SDK and its push server are not served here).
 * register() yields a device token made on this device: the SHA-1 of the package name and
 * ANDROID_ID, reported on the main thread like the SDK's answer. deliver() is the push channel:
 * it starts the UmengMessageService subclass given to setPushIntentServiceClass with the message
 * JSON in the String extra "body", as the SDK does when a message arrives.
 */
package com.umeng.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent sInstance;

    private final Context mContext;
    private Class<? extends UmengMessageService> mServiceClass;
    private boolean mDebugMode;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /**
     * true logs registration, app starts and deliveries.
     */
    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    /**
     * The service that delivered messages are started on.
     */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        mServiceClass = serviceClass;
    }

    public void onAppStart() {
        log("app start");
    }

    /**
     * Registers this device and reports its token to the callback on the main thread.
     */
    public void register(final IUmengRegisterCallback callback) {
        final String token = makeDeviceToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                log("registered, device token " + token);
                callback.onSuccess(token);
            }
        });
    }

    /**
     * Delivers a push message to the app as the push channel does: starts the registered message
     * service with the message JSON in the extra "body". Nothing is delivered while no service
     * class is registered.
     *
     * @param messageJson the message, e.g. {"display_type":"notification","body":{"title":"..",
     *                    "text":"..","after_open":"go_app"}}
     * @return true when the service was started
     */
    public static boolean deliver(Context context, String messageJson) {
        PushAgent agent = getInstance(context);
        if (agent.mServiceClass == null) {
            Log.w(TAG, "no message service registered, message dropped");
            return false;
        }
        agent.log("deliver " + messageJson);
        Intent intent = new Intent(agent.mContext, agent.mServiceClass);
        intent.putExtra("body", messageJson);
        return agent.mContext.startService(intent) != null;
    }

    @SuppressLint("HardwareIds")
    private String makeDeviceToken() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = mContext.getPackageName() + "/" + (androidId == null ? "" : androidId);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void log(String msg) {
        if (mDebugMode) {
            Log.d(TAG, msg);
        }
    }
}
