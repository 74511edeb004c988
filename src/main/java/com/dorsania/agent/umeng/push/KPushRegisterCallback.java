package com.dorsania.agent.umeng.push;

import com.dorsania.agent.EApplication;
import com.dorsania.kumeng.callback.IPushRegisterCallback;
import com.dorsania.log.KLog;

/**
 * Keeps the device token that push registration yields; the heartbeat sends it to the server.
 */
public class KPushRegisterCallback implements IPushRegisterCallback {

    private final EApplication mApplication;

    public KPushRegisterCallback(EApplication application) {
        mApplication = application;
    }

    @Override
    public void onSuccess(String deviceToken) {
        mApplication.getConfig().setDeviceToken(deviceToken);
    }

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        KLog.e("push register failed: %s %s", errorCode, errorDesc);
    }
}
