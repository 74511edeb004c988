/*
 * Generic React Native screen that adds an in-app broadcast receiver to the base behavior. A
 * logout broadcast logs the user out. QQ and WeChat share broadcasts show their message as a toast
 * and resolve the pending JS callback with the reported status. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.dorsania.agent.rn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.dorsania.agent.rn.utils.KRNBridgeManager;
import com.dorsania.log.KLog;

public class CommonRNActivity extends BasicRNActivity {

    private RootReceiver mRootReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initReceiver();
    }

    private void initReceiver() {
        mRootReceiver = new RootReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorsania.agent.action.logout");
        filter.addAction("com.dorsania.agent.action.qq.share");
        filter.addAction("com.dorsania.agent.action.wx.share");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, mRootReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against destruction before initReceiver ran.
        if (mRootReceiver != null) {
            unregisterReceiver(mRootReceiver);
        }
    }

    private class RootReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }

            switch (intent.getAction()) {
                case "com.dorsania.agent.action.logout":
                    KLoginUtils.logOut();
                    break;
                case "com.dorsania.agent.action.qq.share":
                case "com.dorsania.agent.action.wx.share":
                    // A missing status extra counts as failure. A missing or empty message shows
                    // no toast but still resolves the callback.
                    boolean status = intent.getBooleanExtra("status", false);
                    String msg = intent.getStringExtra("msg");
                    KLog.d("msg: " + msg);
                    if (!TextUtils.isEmpty(msg)) {
                        KToastUtils.showNormalShort(msg);
                    }
                    KRNBridgeManager.callbackInvoke(status);
                    break;
                default:
                    break;
            }

        }
    }

}
