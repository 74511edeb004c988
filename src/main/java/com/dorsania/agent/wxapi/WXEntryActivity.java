/*
 * Receives WeChat SDK callbacks through WXShareUtils and reports a share's outcome to the rest of
 * the app as a broadcast. Each launch or new intent goes to the SDK. A reply arrives in onResp,
 * where the error code becomes a success flag and a message that are broadcast before the screen
 * closes. Incoming requests just close it.
 */
package com.dorsania.agent.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsania.share.utils.WXShareUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 分享返回的调用
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the launch intent to WXShareUtils so that this handler receives onReq and onResp;
        // an intent that is no reply closes the screen at once.
        if (!WXShareUtils.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent below hands the new one, not the launch intent,
        // to the SDK.
        setIntent(intent);
        if (!WXShareUtils.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK sets success; cancel, denial and any other code report false with differing
        // messages.
        boolean status = false;
        String msg;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                msg = "分享成功!";
                status = true;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                msg = "发送取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                msg = "发送拒绝";
                break;
            default:
                msg = "发送返回";
                break;
        }
        sendResultBroadcast(status, msg);
        finish();
    }

    /**
     * 广播分享结果
     */
    private void sendResultBroadcast(boolean status, String msg) {
        // Receivers match on this action and read the boolean status and the msg text.
        Intent intent = new Intent("com.dorsania.agent.action.wx.share");
        intent.putExtra("status", status);
        intent.putExtra("msg", msg);
        sendBroadcast(intent);
    }
}
