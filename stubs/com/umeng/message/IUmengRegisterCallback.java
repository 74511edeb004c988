/*
 * Stand-in for the Umeng push SDK's registration callback (the SDK is not served here):
 * PushAgent.register reports the device token through it.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorDesc);
}
