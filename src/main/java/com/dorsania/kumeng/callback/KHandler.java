/*
 * Handler on the given Context's main looper that shows a short fixed toast whenever a message
 * with what equal to 100 arrives.
 */
package com.dorsania.kumeng.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class KHandler extends Handler {
    private Context mContext;

    public KHandler(Context context) {
        // Binding to the main looper lets messages sent from any thread show the toast on the UI
        // thread.
        super(context.getMainLooper());
        mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100) {
            Toast.makeText(mContext, "在调用onPause时候，必须先调用onPageEnd方法", Toast.LENGTH_SHORT).show();
        }
    }
}
