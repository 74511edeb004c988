/*
 * Reports the outcome of push registration: a device token, or an error code and description.
 */
package com.dorsania.kumeng.callback;

public interface IPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorDesc);
}
