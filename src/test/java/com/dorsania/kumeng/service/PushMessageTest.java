/*
 * Drives push messages through the app's push handling under Robolectric and checks both ends: the
 * notification built from a message, and the screen that a tap on it opens. Messages enter three
 * ways. deliver() goes through PushAgent and then runs the KPushService start that this caused.
 * show() hands the JSON straight to KNotificationService's work handler. tap() sends the
 * package-scoped "click" broadcast that a notification tap sends. Posted notifications and started
 * activities are read back from Robolectric's shadows of the notification manager and the
 * application.
 */
package com.dorsania.kumeng.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.RouteSteps;
import com.dorsania.agent.common.activity.EWebViewActivity;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.message.activity.MessageActivity;
import com.dorsania.agent.setting.activity.AboutUsActivity;
import com.dorsania.agent.splash.activity.SplashActivity;
import com.umeng.message.PushAgent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A push message from the push channel to the notification, and from its tap to the screen it names. */
@RunWith(AppRun.Runner.class)
public class PushMessageTest {
    private final Application app = AppRun.app();

    /**
     * Wraps a body in the push envelope. The body is pasted in unquoted, so it must already be
     * JSON text, while displayType is placed inside quotes.
     */
    private static String message(String displayType, String body) {
        return "{\"msg_id\":\"m1\",\"display_type\":\"" + displayType + "\",\"body\":" + body + "}";
    }

    /** The push channel: Umeng starts the registered message service with the message. */
    private void deliver(String json) {
        PushAgent.deliver(app, json);
        // Picks up the service start that delivery caused and runs its start command once.
        // getNextStartedService removes that intent from Robolectric's list, so each delivery is
        // read only once.
        Robolectric.buildService(KPushService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    /** The work KPushService enqueued, run at once. */
    private void show(String json) {
        Robolectric.buildService(KNotificationService.class).create().get().onHandleWork(new Intent().putExtra("Message", json));
    }

    private List<Notification> shown() {
        return shadowOf(manager()).getAllNotifications();
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** What a tap on the notification sends. */
    private Intent tap(String json) {
        app.sendBroadcast(new Intent("click").setPackage(app.getPackageName()).putExtra("Message", json));
        // The broadcast's receiver runs on the main looper, so idling it lets the receiver act
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappedMessageOpensItsLinkThroughSplashAndHome() throws Exception {
        RouteSteps.openedBefore();
        deliver(message("notification", "{\"ticker\":\"提现\",\"after_open\":\"go_custom\",\"custom\":{\"title\":\"提现到账\","
                + "\"content\":\"500元已到账\",\"link\":\"agent://native/message\",\"pic\":\"\"}}"));
        // The notification appears only after the service's work has run, so the test polls for up
        // to 5 seconds instead of checking at once.
        AppRun.runUntil("the notification", () -> shown().size() == 1, 5_000);
        Notification notification = shown().get(0);
        assertEquals("提现到账", shadowOf(notification).getContentTitle());
        assertEquals("500元已到账", shadowOf(notification).getContentText());

        // The app is not open: the tap starts it, and the home follows the link.
        notification.contentIntent.send();
        AppRun.runUntilInFront(SplashActivity.class, 5_000);
        AppRun.allowPermissions();
        MessageActivity screen = AppRun.runUntilInFront(MessageActivity.class, 15_000);
        AppRun.runUntil("the messages", () -> RouteSteps.shows(screen.getWindow().getDecorView(), "新课程上线"), 5_000);
    }

    @Test
    public void afterOpenPicksTheScreenAndTheSettingsShapeTheNotification() {
        AgentConfig config = RouteSteps.openedBefore();
        Intent web = tap(message("notification", "{\"after_open\":\"go_url\",\"url\":\"http://127.0.0.1/news\"}"));
        assertEquals(EWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news", web.getStringExtra("EUrl"));
        // The intent is started from a broadcast receiver rather than an activity, so it has to
        // carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(SplashActivity.class.getName(),
                tap(message("notification", "{\"after_open\":\"GO_APP\"}")).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), tap(message("notification",
                "{\"after_open\":\"go_activity\",\"activity\":\"" + AboutUsActivity.class.getName() + "\"}")).getComponent().getClassName());
        // For a go_activity that names a class which does not exist, only the toast checked next
        // is asserted; the started intent is not inspected.
        tap(message("notification", "{\"after_open\":\"go_activity\",\"activity\":\"com.dorsania.agent.Missing\"}"));
        assertEquals("目标页面路径错误！", RouteSteps.toast());
        // Built by hand rather than through message(). Its display_type is custom, and its custom
        // field is a plain string instead of an object, so the tap answers with a toast.
        tap("{\"display_type\":\"custom\",\"body\":{\"custom\":\"not json\"}}");
        assertEquals("消息格式不正确！", RouteSteps.toast());

        // With voice turned off, the channel that the next notification lands on has no sound but
        // still vibrates.
        config.setVoice(false);
        show(message("custom", "{\"custom\":{\"title\":\"t\",\"content\":\"c\",\"link\":\"\",\"pic\":\"\"}}"));
        NotificationChannel channel = manager().getNotificationChannel(shown().get(0).getChannelId());
        assertNull(channel.getSound());
        assertTrue(channel.shouldVibrate());
        // With message acceptance turned off, show() posts nothing. The count stays at the single
        // notification from the custom message above, which also shows that the earlier taps
        // posted none.
        config.setAcceptMsg(false);
        show(message("notification", "{\"title\":\"t\",\"text\":\"c\"}"));
        assertEquals(1, shown().size());
    }

    @Test
    public void aMessageThatCannotBeBuiltPostsNoNotification() {
        // A custom field that is not an object, and a display_type the code does not know, are
        // each expected to end without a notification.
        show(message("custom", "{\"custom\":\"not json\"}"));
        show(message("unknown", "{\"title\":\"t\",\"text\":\"c\"}"));
        assertEquals(0, shown().size());
    }
}
