/*
 * Handles the SMS step of registration. When doCaptchaSuccessAction receives the entered code, the
 * mobile and code are posted to the server. Success returns both to RegisterActivity with
 * RESULT_OK, where request code 125 moves it to the password step, while an error shows a toast
 * and keeps this screen open.
 */
package com.dorsania.agent.login.activity;

import android.app.Activity;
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

public class RegisterSmsActivity extends AbsEnterSmsActivity {

    @Override
    public void doCaptchaSuccessAction(String sms){
        super.doCaptchaSuccessAction(sms);
        //校验邀请码和手机，通过后返回注册首页，继续下一步输入密码并提交
        requestCheckingInviteCodeAndMobile(sms);
    }


    private void requestCheckingInviteCodeAndMobile(final String sms) {
        PostRequest<EResponse<String>> checkingInviteCodeAndMobile = KHttp.<EResponse<String>>post(KPaths.CHECKING_INVITE_CODE_AND_MOBILE);
        // mMobile is inherited from AbsEnterSmsActivity. The sms argument is sent and also
        // returned in the result, so the caller receives exactly the value that the server
        // checked.
        checkingInviteCodeAndMobile.params("mobile",mMobile)
                .params("sms",sms);
        checkingInviteCodeAndMobile.execute(new JsonWithDialogCallback<EResponse<String>>(this) {
            @Override
            public void onSuccess(Response<EResponse<String>> response) {
                Intent intent = new Intent();
                intent.putExtra("mobile",mMobile);
                intent.putExtra("sms",sms);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }

            @Override
            public void onError(Response<EResponse<String>> response) {
                super.onError(response);
                String errorMsg = OnErrorUtils.getErrorMsg(response);
                if (!TextUtils.isEmpty(errorMsg)) {
                    KToastUtils.showErrorLong(errorMsg);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Setting RESULT_CANCELED explicitly makes RegisterActivity ignore the return and stay on
        // step 2.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
