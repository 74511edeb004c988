/*
 * Drives a two-step password reset. The user enters a mobile number and passes a slider captcha,
 * then verifies an SMS code in RetrievePwdSmsActivity. That activity's result switches this screen
 * from the phone panel to the new-password panel. Confirming the password posts the mobile, SMS
 * code and new password, then logs in with the same credentials and opens home, optionally after a
 * hot-update bundle check. mIsEnterPhoneState tracks the visible panel. mMobile and mSms are set
 * only by the SMS step, so the reset request depends on that step running first.
 */
package com.dorsania.agent.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.dialog.SliderCaptchaDialogFragment;
import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.dorsania.agent.common.utils.KTextUtils;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.toolbar.AbsToolbarCallback;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.hotupdate.HotUpdate;
import com.dorsania.agent.login.entity.LoginResult;
import com.dorsania.agent.login.interfaces.AbsTextWatcher;
import com.dorsania.agent.rn.utils.KRNBridgeManager;
import com.dorsania.agent.umeng.utils.HeartBeatUitls;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.utils.KUtils;
import com.dorsania.utils.KeyboardUtils;
import com.dorsania.utils.RegexUtils;
import com.dorsania.utils.promise.KPromise;
import com.dorsania.utils.promise.Return;
import com.dorsania.utils.promise.Starter;

/**
 * 忘记密码
 */
public class RetrievePwdActivity extends KBasicActivity {

    /**
     * Assigned by RetrievePwdActivity_ViewBinding from the layout ids; nothing in this class sets
     * them.
     */
    KToolBarLayout mToolbar;

    ClearEditText mCetRegisterPhone;
    Button mBtnGetVerifyCode;
    LinearLayout mLlPhoneRoot;
    ClearEditText mCetPwd;
    Button mBtnPwdConfirm;
    LinearLayout mLlPwdRoot;

    /**
     * Mobile and SMS code returned by RetrievePwdSmsActivity; both stay null until
     * onActivityResult gets an OK result with data, and are sent as-is in the reset request.
     */
    private String mMobile;
    private String mSms;
    /**
     * True while the phone panel is shown; onActivityResult clears it and onBackPressed sets it
     * back.
     */
    private boolean mIsEnterPhoneState = true;

    /**
     * Defaults to empty when the launcher gives no extra, and then checkAndUpdateBundle skips the
     * hot update.
     */
    private String mNewBundleMd5;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        mToolbar.setToolbarCallback(new AbsToolbarCallback() {
            @Override
            public void onLeftIconClick() {
                super.onLeftIconClick();
                onBackPressed();
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mNewBundleMd5 = extras.getString("newBundleMd5", "");
    }

    @Override
    protected void initView() {
        super.initView();
        mCetRegisterPhone.addTextChangedListener(new PhoneTextWatcher());
        mCetPwd.addTextChangedListener(new PwdTextWatcher());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verify_code:
                // Re-checks the number on click, so the captcha opens only for a number that
                // passes isMobileSimple.
                if (RegexUtils.isMobileSimple(KTextUtils.getTrimText(mCetRegisterPhone.getText()))) {
                    showCaptchaDialog();
                } else {
                    KToastUtils.showErrorLong("手机号码不正确！");
                }
                break;
            case R.id.btn_pwd_confirm:
                checkPwdAndRequest();
                break;
            default:
                break;
        }
    }

    private class PhoneTextWatcher extends AbsTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Writing the trimmed text back fires this watcher again, so the early return leaves
            // the enable check to that second pass; for example " 138" becomes "138" and is
            // validated then.
            String trimText = s.toString().trim();
            if (!TextUtils.equals(s.toString(), trimText)) {
                mCetRegisterPhone.setText(trimText);
                return;
            }
            if (!TextUtils.isEmpty(trimText) && RegexUtils.isMobileSimple(trimText)) {
                mBtnGetVerifyCode.setEnabled(true);
            } else {
                mBtnGetVerifyCode.setEnabled(false);
            }
        }
    }

    private class PwdTextWatcher extends AbsTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String trim = s.toString().trim();
            if (!TextUtils.equals(s.toString(), trim)) {
                mCetPwd.setText(trim);
                return;
            }
            // Enables the button only when the trimmed password has six or more characters, the
            // same minimum checkPwdAndRequest enforces.
            if (!TextUtils.isEmpty(trim) && trim.length() >= 6) {
                mBtnPwdConfirm.setEnabled(true);
            } else {
                mBtnPwdConfirm.setEnabled(false);
            }
        }
    }

    private void checkPwdAndRequest() {
        // Repeats the watcher's rules before any network call; an empty password and one shorter
        // than six characters each show their own error and stop.
        KeyboardUtils.hideSoftInput(this);
        String password = KTextUtils.getTrimText(mCetPwd.getText());
        if (TextUtils.isEmpty(password)) {
            KToastUtils.showErrorLong("登录密码不能为空！");
            return;
        }
        if (password.length() < 6) {
            KToastUtils.showErrorLong(R.string.enter_pwd_length_not_enough);
            return;
        }
        requestRetrievePassword(password);
    }

    private void requestRetrievePassword(final String password) {
        PostRequest<EResponse<String>> request = KHttp.<EResponse<String>>post(
                KPaths.RETRIEVE_PASSWORD);
        request.tag(this);
        // Keys here are capitalised, unlike the lowercase keys in requestAccountLogin; keep each
        // as written.
        request.params("Mobile", mMobile);
        request.params("Sms", mSms);
        request.params("Newpassword", password);
        request.execute(new JsonWithDialogCallback<EResponse<String>>(this) {
            @Override
            public void onSuccess(Response<EResponse<String>> response) {
                KToastUtils.showSuccessShort("密码重置成功");
                // Reuses the stored mobile and the new password for an automatic login.
                requestAccountLogin(mMobile, password);
            }

            @Override
            public void onError(Response<EResponse<String>> response) {
                super.onError(response);
                String errorMessage = OnErrorUtils.getErrorMsg(response);
                if (!TextUtils.isEmpty(errorMessage)) {
                    KToastUtils.showErrorLong(errorMessage);
                }
            }
        });
    }

    private void requestAccountLogin(String mobile, String password) {
        // Closed by loginSuccess on success or by AccountLoginCallback.onError on failure.
        showLoadingDialog();
        PostRequest<EResponse<LoginResult>> request = KHttp.<EResponse<LoginResult>>post(
                KPaths.LOGIN_BY_PASSWORD);
        request.tag(this);
        request.params("mobile", mobile);
        request.params("password", password);
        request.execute(new AccountLoginCallback(mobile, RetrievePwdActivity.this));
    }

    /**
     * The login response body is never read; success only passes the stored mobile on to the
     * bundle check. On failure it shows the server message, or a default message when there is
     * none, and closes with RESULT_CANCELED.
     */
    private class AccountLoginCallback extends JsonCallback<EResponse<LoginResult>> {
        private String Mobile;

        AccountLoginCallback(String mobile, KBasicActivity activity) {
            this.Mobile = mobile;
        }

        @Override
        public void onSuccess(Response<EResponse<LoginResult>> response) {
            checkAndUpdateBundle(Mobile);
        }

        @Override
        public void onError(Response<EResponse<LoginResult>> response) {
            super.onError(response);
            dismissLoadingDialog();
            String error = OnErrorUtils.getErrorMsg(response);
            if (!TextUtils.isEmpty(error)) {
                KToastUtils.showErrorShort(error);
            } else {
                KToastUtils.showErrorShort("自动登录失败");
            }
            // The password panel is showing at this point, so onBackPressed only flips back to the
            // phone panel, and finish is what closes the screen.
            setResult(Activity.RESULT_CANCELED);
            onBackPressed();
            finish();
        }
    }

    /**
     * With a non-empty MD5, HotUpdate.checkAndLoadNewBundle is the first step of a KPromise chain.
     * The next step posts loginSuccess to the UI thread, whichever thread ends the chain. Its
     * Boolean result is ignored, so home opens whether or not the bundle loaded.
     */
    private void checkAndUpdateBundle(String mobile) {
        if (!TextUtils.isEmpty(mNewBundleMd5)) {
            KPromise.start("checkAndLoadNewBundle", new Starter<Boolean>() {
                @Override
                public void onStart(Return<Boolean> aReturn) {
                    HotUpdate.checkAndLoadNewBundle(mNewBundleMd5, aReturn);
                }
            }).then("start to home", (started, result) -> {
                runOnUiThread(() -> {
                    loginSuccess(mobile);
                });
            }).execute();
        } else {
            loginSuccess(mobile);
        }
    }

    /**
     * Closes the dialog, starts the heartbeat, launches home and informs the RN bridge, all before
     * setting RESULT_OK and closing. As in the failure path, onBackPressed only switches panels
     * here and finish closes the screen.
     */
    private void loginSuccess(String mobile) {
        dismissLoadingDialog();
        HeartBeatUitls.with(KUtils.getApp().getApplicationContext()).startHeartBeat();
        KActivityUtils.startHomeActivity(this, null);
        KRNBridgeManager.login();
        setResult(Activity.RESULT_OK);
        onBackPressed();
        KLoginUtils.refreshMobile(mobile);
        finish();
    }

    private void showCaptchaDialog() {
        // A passed captcha opens the SMS step with the trimmed number and the captcha session;
        // onActivityResult matches request code 124.
        SliderCaptchaDialogFragment dialogFragment = SliderCaptchaDialogFragment.newInstance();
        dialogFragment.setOnCaptchaCallback(new SliderCaptchaDialogFragment.OnCaptchaCallback() {
            @Override
            public void onSuccess(String session) {
                Intent intent = new Intent(RetrievePwdActivity.this, RetrievePwdSmsActivity.class);
                intent.putExtra("mobile", KTextUtils.getTrimText(mCetRegisterPhone.getText()));
                intent.putExtra("session", session);
                startActivityForResult(intent, 124);
            }

            @Override
            public void onFail() {
                KToastUtils.showNormalShort("网络异常或验证失败");
            }
        });
        dialogFragment.show(getSupportFragmentManager(),
                SliderCaptchaDialogFragment.class.getName(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 124 switches panels; a null data intent still switches but
        // leaves mMobile and mSms unchanged.
        if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                mMobile = data.getStringExtra("mobile");
                mSms = data.getStringExtra("sms");
            }
            mLlPwdRoot.setVisibility(View.VISIBLE);
            mLlPhoneRoot.setVisibility(View.GONE);
            mIsEnterPhoneState = false;
        }
    }

    @Override
    public void onBackPressed() {
        // From the phone panel, back closes the screen. From the password panel it returns to the
        // phone panel and keeps mMobile and mSms.
        if (mIsEnterPhoneState) {
            super.onBackPressed();
            finish();
        } else {
            mLlPhoneRoot.setVisibility(View.VISIBLE);
            mLlPwdRoot.setVisibility(View.GONE);
            mIsEnterPhoneState = true;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_retrieve_pwd;
    }
}
