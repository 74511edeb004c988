/*
 * Receives push message text, and handles a JSON string with a Context.
 */
package com.dorsania.kumeng.callback;

import android.content.Context;

public interface IPushReceiverMessageCallback {

    void receiverMsg(String message);

    void go(Context context, String jsonObject);
}
