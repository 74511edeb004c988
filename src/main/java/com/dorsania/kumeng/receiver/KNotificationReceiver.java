package com.dorsania.kumeng.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorsania.kumeng.callback.IPushReceiverMessageCallback;
import com.dorsania.kumeng.utils.KUmengUtils;

/**
 * Receives the broadcasts of a shown push notification: action "click" when it is tapped,
 * "dismiss" when it is cleared, each with the message JSON in the extra "Message". Both reach
 * IPushReceiverMessageCallback.receiverMsg; a tap also reaches go, which opens what the message
 * points to. Declared in the manifest (not exported) with both actions.
 */
public class KNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IPushReceiverMessageCallback callback = KUmengUtils.with(context).getPushReceiverMessageCallback();
        String message = intent.getStringExtra("Message");
        if (callback == null || message == null) {
            return;
        }
        callback.receiverMsg(message);
        if ("click".equals(intent.getAction())) {
            callback.go(context, message);
        }
    }
}
