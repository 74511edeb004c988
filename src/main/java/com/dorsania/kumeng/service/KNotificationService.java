/*
 * Background job that turns a queued push message into a notification. It reads JSON text from the
 * "Message" extra and parses it into a UMessage. The message's builder_id then picks the display
 * style. The notification implementation is fetched once in onCreate. KPushService enqueues this
 * work.
 */
package com.dorsania.kumeng.service;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dorsania.kumeng.notification.IKadNotification;
import com.dorsania.kumeng.utils.KUmengUtils;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class KNotificationService extends JobIntentService {

    private IKadNotification iKadNotification;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched once per service instance; if it is null, messages are still parsed but nothing
        // is shown.
        iKadNotification = KUmengUtils.with(this).getKadNotification();
        Log.d("KNotificationService", "======onCreate");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.d("KNotificationService", "======onHandleWork");
        String msgJson = intent.getStringExtra("Message");
        try {
            UMessage msg = new UMessage(new JSONObject(msgJson));
            // Example: builder_id 10010 selects style one, 10011 selects style two, and any other
            // value uses the default style.
            switch (msg.builder_id) {
                case 10010:
                    if (iKadNotification != null) {
                        iKadNotification.showNotificationStyleOne(msg, this);
                    }
                    break;
                case 10011:
                    if (iKadNotification != null) {
                        iKadNotification.showNotificationStyleTwo(msg, this);
                    }
                    break;
                default:
                    if (iKadNotification != null) {
                        iKadNotification.showDefaultNotification(msg, this);
                    }
                    break;
            }

        } catch (JSONException e) {
            // Malformed JSON only prints a stack trace, so that message is dropped without a
            // notification.
            e.printStackTrace();
        }
    }
}
