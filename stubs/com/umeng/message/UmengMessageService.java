/*
 * Stand-in for the Umeng push SDK's UmengMessageService (the SDK is not served here). The app
 * subclasses it and registers the subclass with PushAgent.setPushIntentServiceClass; a push
 * message reaches it as the SDK delivers one: the service is started with an Intent whose String
 * extra "body" holds the message JSON, which is handed to onMessage.
 */
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    /**
     * Called for each delivered message; intent.getStringExtra("body") is the message JSON.
     */
    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
