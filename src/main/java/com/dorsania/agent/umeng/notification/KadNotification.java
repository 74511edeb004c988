/*
 * Builds and posts system notifications for pushed messages, honouring the user's push, sound and
 * vibration settings. Each show method first calls getConfig, which refreshes the three flags from
 * the app config; the flags then steer both the channel made in createNotificationChannel and the
 * defaults set on the builder. showDefaultNotification fills title and text from the message or
 * from its custom JSON, builds the notification, and attaches the click and dismiss broadcasts
 * from getClickPendingIntent and getDismissPendingIntent before posting it.
 */
package com.dorsania.agent.umeng.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dorsania.agent.R;
import com.dorsania.agent.rn.KRnApplication;
import com.dorsania.agent.umeng.push.entity.KadMessage;
import com.dorsania.kumeng.notification.IKadNotification;
import com.dorsania.kumeng.utils.KUmengUtils;
import com.umeng.message.entity.UMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class KadNotification implements IKadNotification {
    /**
     * Context used for system services, manifest metadata and the pending intents, held for the
     * object's lifetime.
     */
    private Context mContext;

    public KadNotification(Context context) {
        mContext = context;
    }

    //声音
    private boolean isEnableSound = true;
    //震动
    private boolean isEnableVibrate = true;
    //推送
    private boolean isEnablePush = true;

    /**
     * Reads Voice, Shake and AcceptMsg, each defaulting to true when absent; on any exception the
     * flags keep the values from the previous call, which start as true.
     */
    public void getConfig() {
        try {
            isEnableSound = (boolean) KRnApplication.getInstance().getConfig().get("Voice", true);
            isEnableVibrate = (boolean) KRnApplication.getInstance().getConfig().get("Shake", true);
            isEnablePush = (boolean) KRnApplication.getInstance().getConfig().get("AcceptMsg", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNotificationStyleOne(UMessage kMessage, Service service) {
        getConfig();
        if (!isEnablePush) {
            return;
        }
    }

    @Override
    public void showNotificationStyleTwo(UMessage kMessage, Service service) {
        getConfig();
        if (!isEnablePush) {
            return;
        }
    }


    @Override
    public void showDefaultNotification(UMessage message, Service service) {
        Log.d("KNotificationService", "======showDefaultNotification");
        getConfig();
        if (!isEnablePush) {
            return;
        }
        // Seeding from nanoTime gives a new random id on each call, so successive notifications
        // normally show side by side instead of replacing each other.
        int id = new Random(System.nanoTime()).nextInt();
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's display name comes from the UMENG_CHANNEL manifest metadata.
            String channelName = (String) KUmengUtils.getAndroidManifestMetaData(mContext, "UMENG_CHANNEL");
            // From O on the channel, not the defaults, makes the sound and vibration; a channel keeps
            // them once made, so each choice of the two has its own.
            String channelId = "kad_channel_id" + (isEnableSound ? "" : "_mute") + (isEnableVibrate ? "" : "_still");
            notificationManager.createNotificationChannel(createNotificationChannel(channelId, channelName));
            builder = new NotificationCompat.Builder(mContext, channelId);
        } else {
            // Below O there are no channels, so the builder gets a null channel id.
            builder = new NotificationCompat.Builder(mContext, (String) null);
        }
        if ("notification".equalsIgnoreCase(message.display_type)) {
            // For go_custom the visible title and text come from the custom JSON, not from the
            // message's own title and text fields.
            if ("go_custom".equalsIgnoreCase(message.after_open)) {
                try {
                    KadMessage kadMessage = new KadMessage(new JSONObject(message.custom));
                    builder.setContentTitle(kadMessage.getTitle());
                    builder.setContentText(kadMessage.getContent());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A custom payload that is not valid JSON or lacks a KadMessage key drops the
                    // notification entirely.
                    return;
                }
            } else {
                builder.setContentTitle(message.title);
                builder.setContentText(message.text);
            }
            builder.setTicker(message.ticker);
            // Both flags on gives DEFAULT_ALL, sound only DEFAULT_SOUND, vibrate only
            // DEFAULT_VIBRATE, and neither DEFAULT_LIGHTS, so a muted, still notification keeps
            // only the light.
            if (isEnableSound) {
                if (isEnableVibrate) {
                    builder.setDefaults(Notification.DEFAULT_ALL);
                } else {
                    builder.setDefaults(Notification.DEFAULT_SOUND);
                }
            } else {
                if (isEnableVibrate) {
                    builder.setDefaults(Notification.DEFAULT_VIBRATE);
                } else {
                    builder.setDefaults(Notification.DEFAULT_LIGHTS);
                }
            }
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.drawable.umeng_push_notification_default_small_icon);
            builder.setAutoCancel(true);
        } else if ("custom".equalsIgnoreCase(message.display_type)) {
            // Custom messages always take title and text from the custom JSON, whatever after_open
            // says.
            try {
                KadMessage kadMessage = new KadMessage(new JSONObject(message.custom));
                builder.setContentTitle(kadMessage.getTitle());
                builder.setContentText(kadMessage.getContent());
                builder.setTicker(message.ticker);
                if (isEnableSound) {
                    if (isEnableVibrate) {
                        builder.setDefaults(Notification.DEFAULT_ALL);
                    } else {
                        builder.setDefaults(Notification.DEFAULT_SOUND);
                    }
                } else {
                    if (isEnableVibrate) {
                        builder.setDefaults(Notification.DEFAULT_VIBRATE);
                    } else {
                        builder.setDefaults(Notification.DEFAULT_LIGHTS);
                    }
                }
                builder.setWhen(System.currentTimeMillis());
                builder.setSmallIcon(R.drawable.umeng_push_notification_default_small_icon);
                builder.setAutoCancel(true);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        } else {
            // Any other display type posts nothing.
            return;
        }
        Notification notification = builder.build();
        PendingIntent clickPendingIntent = getClickPendingIntent(mContext, message);
        PendingIntent dismissPendingIntent = getDismissPendingIntent(mContext, message);
        // The intents go straight onto the built Notification's fields, since the builder was
        // given none.
        notification.deleteIntent = dismissPendingIntent;
        notification.contentIntent = clickPendingIntent;
        notificationManager.notify(id, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private NotificationChannel createNotificationChannel(String channelID, String name) {
        NotificationChannel notificationChannel = new NotificationChannel(channelID,
                name,
                NotificationManager.IMPORTANCE_DEFAULT);
        // Red lights and a badge are set for every variant; only sound and vibration differ
        // between the channel ids.
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableLights(true);
        notificationChannel.setShowBadge(true);
        if (!isEnableSound) {
            // A null sound makes the channel silent; with sound on the channel keeps the system
            // default sound.
            notificationChannel.setSound(null, null);
        }
        notificationChannel.enableVibration(isEnableVibrate);
        return notificationChannel;
    }

    /**
     * @description 用户点击了通知
     */
    public PendingIntent getClickPendingIntent(Context context, UMessage uMessage) {
        // The broadcast carries the raw UMessage JSON under Message, and setPackage limits
        // delivery to receivers in this app for the action click.
        Intent clickIntent = new Intent("click");
        clickIntent.setPackage(context.getPackageName());
        clickIntent.putExtra("Message", uMessage.getRaw().toString());
        // The request code is the current time in ms truncated to int, so intents made at
        // different moments get separate PendingIntents; FLAG_CANCEL_CURRENT drops any earlier one
        // with the same code.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), clickIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * @description 用户清除了通知
     */
    public PendingIntent getDismissPendingIntent(Context context, UMessage uMessage) {
        Intent dismissIntent = new Intent("dismiss");
        dismissIntent.setPackage(context.getPackageName());
        dismissIntent.putExtra("Message", uMessage.getRaw().toString());
        // Adding 1 keeps this request code apart from a click intent built in the same
        // millisecond: if the click gets code N, this one gets N+1.
        return PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() + 1), dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
