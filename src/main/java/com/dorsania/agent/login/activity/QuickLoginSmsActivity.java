/*
 * Completes SMS quick login. Once the base SMS screen reports a code, this posts the mobile number
 * and the code to the quick-login endpoint. On success it returns RESULT_OK to its caller with the
 * number under "mobile"; LoginActivity receives this as request 101. On failure it shows the
 * server message and stays open.
 */
package com.dorsania.agent.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.activity.AbsEnterSmsActivity;
import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;

public class QuickLoginSmsActivity extends AbsEnterSmsActivity {

    @Override
    public void doCaptchaSuccessAction(String sessionSmsCode) {
        super.doCaptchaSuccessAction(sessionSmsCode);
        // mMobile comes from the base class, and the base handling runs before the request is
        // sent.
        requestQuickLogin(mMobile, sessionSmsCode);
    }

    private void requestQuickLogin(String loginName, String sessionSmsCode) {
        PostRequest<EResponse<String>> request = KHttp.<EResponse<String>>post(KPaths.QUICK_LOGIN).tag(this);
        request.params("Mobile", loginName)                                                                                                       // 将手机号和短信验证码作为参数提交
                .params("sms", sessionSmsCode)
                .execute(new AccountLoginCallback(loginName, this));
    }

    // 短信快捷登录结果回调
    private class AccountLoginCallback extends JsonCallback<EResponse<String>> {
        AccountLoginCallback(String loginName, KBasicActivity activity) {
            super();
        }

        @Override
        public void onSuccess(Response<EResponse<String>> response) {
            // The mobile extra lets LoginActivity continue without reading its own phone field
            // again.
            Intent intent = new Intent();
            intent.putExtra("mobile", mMobile);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(Response<EResponse<String>> response) {
            super.onError(response);
            // The screen stays open; only the server message is shown, and only when it is
            // non-empty.
            dismissLoadingDialog();
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!TextUtils.isEmpty(errorMsg)) {
                KToastUtils.showErrorLong(errorMsg);
            }
        }
    }
}
