/*
 * Handles a tap on a push message: go parses the raw message JSON into a UMessage and acts on its
 * display type and after_open value, and handMsg routes custom payloads through KRouter to the
 * link they carry. receiverMsg only logs. A JSON error from the message or from its custom payload
 * ends with a short toast.
 */
package com.dorsania.agent.umeng.push;

import android.content.Context;
import android.util.Log;

import com.dorsania.agent.basic.router.KRouter;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.splash.activity.SplashActivity;
import com.dorsania.agent.umeng.push.entity.KadMessage;
import com.dorsania.kumeng.callback.IPushReceiverMessageCallback;
import com.dorsania.utils.ActivityUtils;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiverMessageCallbackImp implements IPushReceiverMessageCallback {
    @Override
    public void receiverMsg(String kMessage) {
        Log.d("kMessage=", kMessage + "");
    }

    @Override
    public void go(Context context, final String msg) {
        try {
            UMessage uMessage = new UMessage(new JSONObject(msg));
            // 处理用户提示信息
            if ("notification".equalsIgnoreCase(uMessage.display_type)) {
                // after_open is compared in lower case, so its case does not matter; an unlisted
                // value does nothing.
                switch (uMessage.after_open.toLowerCase()) {
                    case "go_activity":
                        try {
                            // The activity field must be a fully qualified class name; a class
                            // that cannot be loaded shows an error toast instead.
                            Class activityClass = Class.forName(uMessage.activity);
                            ActivityUtils.startActivity(activityClass);
                        } catch (ClassNotFoundException exception) {
                            exception.printStackTrace();
                            KToastUtils.showNormalShort("目标页面路径错误！");
                        }
                        break;
                    case "go_url":
                        KActivityUtils.startEWebViewActivity(context, uMessage.url);
                        break;
                    case "go_app":
                        ActivityUtils.startActivity(SplashActivity.class);
                        break;
                    case "go_custom":
                        //自定义消息可以用来告知app端消息内容
                        handMsg(context, uMessage);
                        break;
                }
            } else if ("custom".equalsIgnoreCase(uMessage.display_type)) {
                // Custom messages always go to handMsg, whatever after_open is.
                handMsg(context, uMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            KToastUtils.showNormalShort("消息格式不正确！");
        }
    }

    private void handMsg(Context context, UMessage uMessage) throws JSONException {
        // Throws JSONException when custom is not valid JSON or lacks a KadMessage key; go catches
        // it.
        KadMessage kadMessage = new KadMessage(new JSONObject(uMessage.custom));
        KRouter kRouter = KRouter.with();
        kRouter.path(
                kadMessage.getLink()
        );
        kRouter.source(context);
        kRouter.navigation();
    }
}
