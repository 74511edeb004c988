/*
 * Stand-in for the QQ open SDK's IUiListener (the SDK is not served here): the result of a QQ
 * request.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
