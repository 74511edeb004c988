package com.dorsania.kumeng.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorsania.agent.umeng.notification.KadNotification;
import com.dorsania.kumeng.callback.IPushReceiverMessageCallback;
import com.dorsania.kumeng.utils.KUmengUtils;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A push message from its delivery to the notification and back from the notification's tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageTest {

    private static final String MESSAGE = "{\"display_type\":\"notification\",\"body\":{\"title\":\"新消息\","
            + "\"text\":\"您有一条提现通知\",\"ticker\":\"提现\",\"after_open\":\"go_app\"}}";

    @Test
    public void deliveredMessageIsShownAndItsTapReachesTheCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> tapped = new ArrayList<>();
        KUmengUtils umeng = KUmengUtils.with(app);
        umeng.setIKadNotification(new KadNotification(app));
        umeng.setPushReceiverMessageCallback(new IPushReceiverMessageCallback() {
            @Override
            public void receiverMsg(String message) {
            }

            @Override
            public void go(Context context, String json) {
                tapped.add(json);
            }
        });
        umeng.init();

        PushAgent.deliver(app, MESSAGE);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(KPushService.class, started).create().startCommand(0, 1);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(scheduler.getPendingJob(10003));

        // The host runs the enqueued work.
        KNotificationService service = Robolectric.buildService(KNotificationService.class).create().get();
        service.onHandleWork(new Intent().putExtra("Message", started.getStringExtra("body")));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新消息", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("您有一条提现通知", shadowOf(shown.get(0)).getContentText().toString());

        shown.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tapped.size());
        assertEquals(MESSAGE, tapped.get(0));
    }
}
