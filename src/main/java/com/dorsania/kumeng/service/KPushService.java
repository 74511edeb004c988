/*
 * Receives push messages from the Umeng message service and forwards each body's text to
 * KNotificationService as queued background work.
 */
package com.dorsania.kumeng.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.umeng.message.UmengMessageService;

public class KPushService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
        String msg = intent.getStringExtra("body");
        Intent i = new Intent(context, KNotificationService.class);
        i.putExtra("Message", msg);
        // 10003 is the job id; JobIntentService expects every enqueue for the same service class
        // to use the same id.
        JobIntentService.enqueueWork(context, KNotificationService.class, 10003, i);
    }
}
