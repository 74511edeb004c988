/*
 * Contract for turning a push message into a notification from inside a service, in a default
 * style or one of two alternative styles.
 */
package com.dorsania.kumeng.notification;

import android.app.Service;

import com.umeng.message.entity.UMessage;

public interface IKadNotification {
    void showDefaultNotification(UMessage msg, Service service);

    void showNotificationStyleOne(UMessage msg, Service service);

    void showNotificationStyleTwo(UMessage msg, Service service);
}
