/*
 * Signs an agent in by mobile number, either with a password or through an SMS code, and then
 * opens the home screen. The flag mIsSmsLoginType drives the layout through changeLoginType and
 * decides what the login button, back key and toolbar icon do. Password login first posts form
 * data. If the server reports a man-machine auth error, the slider captcha is shown and the
 * request is repeated as JSON carrying the captcha session. SMS login checks the number, shows the
 * captcha, hands off to QuickLoginSmsActivity and resumes in onActivityResult. Both paths end in
 * checkAndUpdateBundle, which loads a pending bundle before loginSuccess when mNewBundleMd5 is
 * set.
 */
package com.dorsania.agent.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorsania.agent.EApplication;
import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.dialog.SliderCaptchaDialogFragment;
import com.dorsania.agent.common.request.callback.JsonCallback;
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
import com.dorsania.log.KLog;
import com.dorsania.utils.KUtils;
import com.dorsania.utils.KeyboardUtils;
import com.dorsania.utils.RegexUtils;
import com.dorsania.utils.StringUtils;
import com.dorsania.utils.promise.KPromise;
import com.dorsania.utils.promise.Return;
import com.dorsania.utils.promise.Starter;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends KBasicActivity {

    KToolBarLayout mToolBar;
    ClearEditText mCetLoginPhone;
    ClearEditText mCetLoginPwd;
    TextView mTvRetrievePwd;
    Button mBtnLogin;
    TextView mTvChangeLoginType;
    TextView mTvUserProtocol;
    LinearLayout mLlLoginPwd;
    TextView tvRegister;
    CheckBox mCbPwdVisible;
    /**
     * Stays empty unless the launching intent carries newBundleMd5. A non-empty value makes
     * checkAndUpdateBundle load that bundle before entering home, and it is also forwarded to the
     * register and retrieve-password screens.
     */
    String mNewBundleMd5 = "";
    TextView mTvLoginTitle;
    /**
     * When false the mobile-plus-password form is shown; when true the SMS form is shown. Every
     * change to this flag is followed by changeLoginType so that the views match it.
     */
    private boolean mIsSmsLoginType = false;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        if (extras != null) {
            // A missing key leaves the value empty, and checkAndUpdateBundle treats empty as
            // having no pending bundle.
            mNewBundleMd5 = extras.getString("newBundleMd5", "");
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // changeLoginType makes the left icon visible only in SMS mode, so a click here normally
        // leaves SMS mode. In account mode it closes the screen, the same as onBackPressed.
        mToolBar.setToolbarCallback(new AbsToolbarCallback() {
            @Override
            public void onLeftIconClick() {
                super.onLeftIconClick();
                if (mIsSmsLoginType) {
                    mIsSmsLoginType = false;
                    changeLoginType();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // This runs before the watchers are attached, so clearing the password inside
        // changeLoginType does not trigger EtPwdTextWatcher on this first pass. The button keeps
        // its enabled state from the layout until the user types.
        changeLoginType();
        mCetLoginPwd.addTextChangedListener(new EtPwdTextWatcher());
        mCetLoginPhone.addTextChangedListener(new EtPhoneTextWatcher());
        initProtocolView();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void initProtocolView() {
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                KActivityUtils.startEWebViewActivity(LoginActivity.this, KPaths.WEB_URL_USER_AGREEMENT);                                                                    //用户协议
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link text in the plain text colour with no underline, so the link
                // matches the rest of the tip.
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.color_4c4c4c));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privateSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                KActivityUtils.startEWebViewActivity(LoginActivity.this, KPaths.WEB_URL_PRIVACY_STATEMENT);                                                                // 隐私声明
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.color_4c4c4c));
                ds.setUnderlineText(false);
            }
        };
        String allProtocolText = getResources().getString(R.string.login_user_protocol_text_tip);
        SpannableString spannableString = new SpannableString(allProtocolText);
        // The spans use fixed character offsets into login_user_protocol_text_tip. Characters 9 to
        // 14 open the user agreement, character 15 stays plain, and 16 to the end open the privacy
        // statement. Editing that string resource means these offsets must move with it.
        spannableString.setSpan(userSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privateSpan, 16, allProtocolText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvUserProtocol.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpans receive taps. The transparent
        // highlight stops a tapped span from flashing a background colour.
        mTvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvUserProtocol.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * A single click entry point that LoginActivity_ViewBinding wires to five views; it dispatches
     * on the clicked view's id.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login: {
                // In SMS mode only the number is checked before the captcha; the hidden password
                // field is ignored.
                if (mIsSmsLoginType) {
                    if (RegexUtils.isMobileSimple(KTextUtils.getTrimText(mCetLoginPhone.getText()))) {
                        showCaptchaDialog();
                    } else {
                        KToastUtils.showErrorLong("账号错误");
                    }
                } else {
                    // The first password attempt goes to the server without a captcha. The captcha
                    // path is entered only when AccountLoginCallback sees a man-machine auth
                    // error.
                    checkAccountLoginDataCaptchaAndRequest(false);
                }
                break;
            }
            case R.id.tv_register: {
                // onActivityResult matches request code 102, and a RESULT_OK from registration
                // also closes this screen.
                KActivityUtils.startRegisterActivity(this, mNewBundleMd5, 102);
                break;
            }
            case R.id.tv_retrieve_pwd: {
                doClickRetrievePwdAction();
                break;
            }
            case R.id.cb_pwd_visible: {
                // When checked, the password shows as plain text; when unchecked, it is masked
                // again.
                if (mCbPwdVisible.isChecked()) {
                    mCetLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mCetLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            }
            case R.id.tv_change_login_type: {
                mIsSmsLoginType = !mIsSmsLoginType;
                changeLoginType();
                break;
            }
        }
    }

    /**
     * One slider dialog serves both modes. The mode at the moment the captcha succeeds decides
     * whether the session goes to the SMS screen or into the JSON password request.
     */
    private void showCaptchaDialog() {
        SliderCaptchaDialogFragment captchaDialogFragment = SliderCaptchaDialogFragment.newInstance();
        captchaDialogFragment.setOnCaptchaCallback(new SliderCaptchaDialogFragment.OnCaptchaCallback() {
            @Override
            public void onSuccess(String session) {
                if (mIsSmsLoginType) {
                    KToastUtils.showNormalShort("验证通过");
                    Intent intentSms = new Intent(LoginActivity.this, QuickLoginSmsActivity.class);
                    intentSms.putExtra("mobile", KTextUtils.getTrimText(mCetLoginPhone.getText()));
                    intentSms.putExtra("session", session);
                    // Request code 101 brings control back through onActivityResult after
                    // QuickLoginSmsActivity reports success.
                    startActivityForResult(intentSms, 101);
                } else {
                    String loginName = KTextUtils.getTrimText(mCetLoginPhone.getText());
                    // The credentials are read from the fields when the captcha succeeds, not when
                    // the dialog opened.
                    String loginPwd = KTextUtils.getTrimText(mCetLoginPwd.getText());
                    requestAccountLoginWithJson(loginName, loginPwd, session);
                }
            }

            @Override
            public void onFail() {                                                                                                                    // 网络异常或验证失败时仅做提示
                KToastUtils.showNormalShort("网络异常或验证失败");
            }
        });
        captchaDialogFragment.show(getSupportFragmentManager(), SliderCaptchaDialogFragment.class.getName(), null);
    }

    private void doClickRetrievePwdAction() {
        String trimLoginName = KTextUtils.getTrimText(mCetLoginPhone.getText());
        mCetLoginPwd.setText("");
        // A number that fails the mobile regex is replaced by an empty string, so the retrieve
        // screen is prefilled only with a number that passes that check. The password field is
        // cleared before leaving.
        KActivityUtils.startRetrievePwdActivity(LoginActivity.this, !RegexUtils.isMobileSimple(trimLoginName) ? "" : trimLoginName, mNewBundleMd5, 103);
    }

    /**
     * Sets the title, toggle text, button label, password row visibility, toolbar icon and the
     * phone field's start padding from mIsSmsLoginType. The other padding sides are kept as they
     * are.
     */
    private void changeLoginType() {
        if (mIsSmsLoginType) {
            mTvLoginTitle.setText("短信验证码登录");
            mToolBar.setLeftIconVisible(true);
            mTvChangeLoginType.setText("手机账号登录");
            mLlLoginPwd.setVisibility(View.GONE);
            mBtnLogin.setText("获取验证码");
            mCetLoginPhone.setPadding((int) getResources().getDimension(R.dimen.sms_validate_default_margin), mCetLoginPhone.getPaddingTop(), mCetLoginPhone.getPaddingEnd(), mCetLoginPhone.getPaddingBottom());
            if (TextUtils.isEmpty(KTextUtils.getTrimText(mCetLoginPhone.getText()))) {                                                                                    // 如果手机号没填写则默认禁用登录按钮
                mBtnLogin.setEnabled(false);
            } else {
                // Only emptiness is checked here, so a non-empty number that fails the regex still
                // enables the button. onViewClick then applies the mobile regex before showing the
                // captcha.
                mBtnLogin.setEnabled(true);
            }
        } else {
            mTvLoginTitle.setText("手机账号登录");
            mToolBar.setLeftIconVisible(false);
            mTvChangeLoginType.setText("短信验证码登录");
            mBtnLogin.setText("登录");
            mLlLoginPwd.setVisibility(View.VISIBLE);
            // Once the watchers are attached, clearing the password on every switch back fires
            // EtPwdTextWatcher. That watcher then disables the button until a password of at least
            // six characters is typed.
            mCetLoginPwd.setText("");
            mCetLoginPhone.setPadding((int) getResources().getDimension(R.dimen.login_phone_padding_start), mCetLoginPhone.getPaddingTop(), mCetLoginPhone.getPaddingEnd(), mCetLoginPhone.getPaddingBottom());
        }
    }

    /**
     * Sends a form-encoded password login with no captcha session. The false flag on the callback
     * marks it as the attempt without a captcha, so a man-machine auth error can lead to the
     * captcha retry.
     */
    private void requestAccountLogin(String loginName, String loginPwd) {
        showLoadingDialog();
        PostRequest<EResponse<LoginResult>> request = KHttp.<EResponse<LoginResult>>post(KPaths.LOGIN_BY_PASSWORD).tag(this);
        request.params("mobile", loginName)                                                                                                       // 将账号和密码作为参数提交
                .params("password", loginPwd)
                .execute(new AccountLoginCallback(loginName, this, false));
    }

    /**
     * 账号密码登录用json接口
     *
     * @param loginName 手机号码
     * @param loginPwd  密码
     * @param session   滑块验证返回的session
     */
    private void requestAccountLoginWithJson(String loginName, String loginPwd, String session) {
        try {
            showLoadingDialog();
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("mobile", loginName);
            jsonParam.put("password", loginPwd);
            JSONObject jsonSession;
            // The captcha session string is parsed and nested as a JSON object rather than sent as
            // a string. If it is not valid JSON, the catch only hides the loading dialog and no
            // request is sent.
            jsonSession = new JSONObject(session);
            jsonParam.put("session", jsonSession);
            KHttp.<EResponse<LoginResult>>post(KPaths.LOGIN_BY_PASSWORD).tag(this).
                    upJson(jsonParam).
                    execute(new AccountLoginCallback(loginName, this, true));
        } catch (JSONException e) {
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((EApplication) KUtils.getApp()).getReactNativeHost().clear();                                                                       // 清空 rn 配置
    }

    /**
     * Checks the input locally before any network call: the trimmed name must pass the mobile
     * regex and the trimmed password must have at least 6 characters. Either failure shows the
     * same error toast and clears the password. hasCaptcha true goes through the slider dialog
     * first; false posts at once.
     */
    private void checkAccountLoginDataCaptchaAndRequest(boolean hasCaptcha) {
        String loginName = KTextUtils.getTrimText(mCetLoginPhone.getText());
        String loginPwd = KTextUtils.getTrimText(mCetLoginPwd.getText());
        if (RegexUtils.isMobileSimple(loginName)) {
            if (!StringUtils.isEmpty(loginPwd) && loginPwd.length() >= 6) {
                KeyboardUtils.hideSoftInput(this);
                if (hasCaptcha) {
                    showCaptchaDialog();
                } else {
                    requestAccountLogin(loginName, loginPwd);
                }
            } else {
                KToastUtils.showErrorLong("账号密码错误");
                mCetLoginPwd.setText("");
            }
        } else {
            KToastUtils.showErrorLong("账号密码错误");
            mCetLoginPwd.setText("");
        }
    }

    // 账号密码登录结果回调
    private class AccountLoginCallback extends JsonCallback<EResponse<LoginResult>> {
        /**
         * The login name captured at request time. It is passed to checkAndUpdateBundle and
         * finally to KLoginUtils.refreshMobile.
         */
        private String Mobile;
        /**
         * True when the request already carries a captcha session.
         */
        private boolean mIsShowVerifyRequest;

        AccountLoginCallback(String mobile, KBasicActivity activity, boolean isShowVerifyRequest) {
            super();
            Mobile = mobile;
            mIsShowVerifyRequest = isShowVerifyRequest;
        }

        @Override
        public void onSuccess(Response<EResponse<LoginResult>> response) {
            // The loading dialog stays up here; loginSuccess dismisses it after any bundle load.
            checkAndUpdateBundle(Mobile);
        }

        @Override
        public void onError(Response<EResponse<LoginResult>> response) {
            super.onError(response);
            dismissLoadingDialog();
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            // The data in the error body is read as a LoginResult. When it is null, only the
            // message is shown.
            LoginResult loginResult = (LoginResult) OnErrorUtils.getData(response);
            if (loginResult != null) {
                KLog.d(loginResult.toString().trim());
                // After an attempt that carried a captcha, a result whose isCus() is false clears
                // both fields and shows the message, and no further captcha is offered.
                if (mIsShowVerifyRequest && !loginResult.isCus()) {
                    mCetLoginPwd.setText("");
                    mCetLoginPhone.setText("");
                    if (!TextUtils.isEmpty(errorMsg)) {
                        KToastUtils.showErrorLong(errorMsg);
                    }
                } else {
                    // A man-machine auth error restarts the checks with hasCaptcha true. For
                    // example, the form request fails with that error while the fields are still
                    // valid, the slider is shown, and a JSON retry is sent with
                    // mIsShowVerifyRequest true.
                    if (loginResult.isErrorManMachineAuth()) {
                        checkAccountLoginDataCaptchaAndRequest(true);
                    } else {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            KToastUtils.showErrorLong(errorMsg);
                        }
                        // The fields are cleared only when isCus() is false; when it is true, the
                        // entered credentials are kept.
                        if (!loginResult.isCus()) {
                            mCetLoginPwd.setText("");
                            mCetLoginPhone.setText("");
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(errorMsg)) {
                    KToastUtils.showErrorLong(errorMsg);
                }
            }
        }
    }

    /**
     * The heartbeat starts and home is launched before this screen closes. onBackPressed either
     * leaves SMS mode (the flag is still true after an SMS login) or finishes. The finish call
     * afterwards closes the screen in both cases.
     */
    private void loginSuccess(String mobile) {
        dismissLoadingDialog();
        // 登录后启动心跳
        HeartBeatUitls.with(KUtils.getApp().getApplicationContext()).startHeartBeat();
        KToastUtils.showSuccessShort("登录成功");
        KActivityUtils.startHomeActivity(this, null);
        KRNBridgeManager.login();
        onBackPressed();
        KLoginUtils.refreshMobile(mobile);
        finish();
    }

    /**
     * 有新的bundle时先检测并加载，再进入首页
     */
    private void checkAndUpdateBundle(String mobile) {
        // An empty mNewBundleMd5 means there is no pending bundle, so this goes straight to
        // loginSuccess.
        if (!TextUtils.isEmpty(mNewBundleMd5)) {
            KPromise.start("checkAndLoadNewBundle", new Starter<Boolean>() {
                @Override
                public void onStart(@NonNull Return<Boolean> aReturn) {
                    HotUpdate.checkAndLoadNewBundle(mNewBundleMd5, aReturn);                                                                 //加载新bundle包
                }
            }).then("start to home", (el, aReturn) -> LoginActivity.this.runOnUiThread(() -> loginSuccess(mobile))).execute();
        } else {
            loginSuccess(mobile);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101: {
                if (resultCode == Activity.RESULT_OK) {
                    // When the SMS screen returns no intent, the number still in the phone field
                    // is used instead.
                    checkAndUpdateBundle(data != null ? data.getStringExtra("mobile") : KTextUtils.getTrimText(mCetLoginPhone.getText()));
                }
                break;
            }
            case 102: {
                // Case 102 has no break, so it continues into the 103 check, which finishes again
                // only on RESULT_OK. Success from either registration or password retrieval closes
                // the login screen.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
            }
            case 103: {
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In SMS mode the back key returns to account mode instead of leaving the screen.
        if (mIsSmsLoginType) {
            mIsSmsLoginType = false;
            changeLoginType();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    /**
     * Removes leading and trailing whitespace from the password and works out the button state for
     * account mode. Setting the trimmed text runs this watcher again, so the button state is
     * decided on that second pass. For example, " abc123" becomes "abc123", and the button enables
     * if the phone field holds a number that passes the mobile regex.
     */
    private class EtPwdTextWatcher extends AbsTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            String trim = s.toString().trim();
            if (!TextUtils.equals(s.toString(), trim)) {
                mCetLoginPwd.setText(trim);
            } else {
                // The length rule here matches the one in checkAccountLoginDataCaptchaAndRequest.
                if (!TextUtils.isEmpty(trim) && trim.length() >= 6) {
                    String loginName = KTextUtils.getTrimText(mCetLoginPhone.getText());
                    if (!TextUtils.isEmpty(loginName) && RegexUtils.isMobileSimple(loginName)) {
                        mBtnLogin.setEnabled(true);
                    } else {
                        mBtnLogin.setEnabled(false);
                    }
                } else {
                    mBtnLogin.setEnabled(false);
                }
            }
        }
    }

    /**
     * Trims the phone field the same way as the password watcher. In SMS mode a number that passes
     * the regex is enough to enable the button; account mode also needs a password of at least 6
     * trimmed characters.
     */
    private class EtPhoneTextWatcher extends AbsTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            String trim = s.toString().trim();
            if (!TextUtils.equals(s.toString(), trim)) {
                mCetLoginPhone.setText(trim);
            } else {
                if (!TextUtils.isEmpty(trim) && RegexUtils.isMobileSimple(trim)) {
                    if (mIsSmsLoginType) {
                        mBtnLogin.setEnabled(true);
                    } else {
                        if (TextUtils.isEmpty(KTextUtils.getTrimText(mCetLoginPwd.getText())) || KTextUtils.getTrimText(mCetLoginPwd.getText()).length() < 6) {
                            mBtnLogin.setEnabled(false);
                        } else {
                            mBtnLogin.setEnabled(true);
                        }
                    }
                } else {
                    mBtnLogin.setEnabled(false);
                }
            }
        }
    }
}
