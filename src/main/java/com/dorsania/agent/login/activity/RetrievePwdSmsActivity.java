/*
 * Completes the SMS step of the password reset. When the base class hands over an entered code, it
 * posts the mobile and code for a server check. On success it returns both to RetrievePwdActivity
 * with RESULT_OK and closes.
 */
package com.dorsania.agent.login.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.activity.AbsEnterSmsActivity;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;

/**
 * 忘记密码-短信验证
 */
public class RetrievePwdSmsActivity extends AbsEnterSmsActivity {
    @Override
    public void doCaptchaSuccessAction(final String sms) {
        super.doCaptchaSuccessAction(sms);
        requestCheckingInviteCodeAndCustomer(sms);
    }

    private void requestCheckingInviteCodeAndCustomer(final String sms) {
        PostRequest<EResponse<String>> request = KHttp.<EResponse<String>>post(
                KPaths.CHECKING_INVITE_CODE_AND_CUSTOMER);
        // mMobile comes from AbsEnterSmsActivity; the sms argument is sent and returned as-is, so
        // the caller gets exactly the code the server accepted.
        request.params("mobile", mMobile);
        request.params("sms", sms);
        request.execute(new JsonWithDialogCallback<EResponse<String>>(this) {
            @Override
            public void onSuccess(Response<EResponse<String>> response) {
                Intent intent = new Intent();
                intent.putExtra("mobile", mMobile);
                intent.putExtra("sms", sms);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Response<EResponse<String>> response) {
                super.onError(response);
                String errorMessage = OnErrorUtils.getErrorMsg(response);
                // On failure no result is set and the screen stays open, so the user can enter the
                // code again.
                if (!TextUtils.isEmpty(errorMessage)) {
                    KToastUtils.showErrorLong(errorMessage);
                }
            }
        });
    }
}
