/*
 * Drives a three-step sign-up screen and, once the account is created, logs it in. mCurrentType
 * chooses which of three panels updateViewByType shows. Step 1 sends the invite code to the
 * server. Step 2 checks the mobile and name locally, runs a slider captcha and starts
 * RegisterSmsActivity with request code 125. Step 3 posts the invite code, the name, the password,
 * and the mobile and SMS code returned in onActivityResult. A successful register triggers a
 * password login, an optional hot-update bundle load and then the welcome screen, while back
 * presses walk the steps backwards before leaving.
 */
package com.dorsania.agent.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.dialog.SliderCaptchaDialogFragment;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.dorsania.agent.common.utils.KTextUtils;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.hotupdate.HotUpdate;
import com.dorsania.agent.login.R;
import com.dorsania.agent.login.dialog.ProtocolDialogFragment;
import com.dorsania.agent.login.entity.LoginResult;
import com.dorsania.agent.login.interfaces.AbsTextWatcher;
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
import com.dorsania.utils.promise.KPromise;
import com.dorsania.utils.promise.Return;
import com.dorsania.utils.promise.Starter;

public class RegisterActivity extends KBasicActivity {

    /**
     * These fields are filled in and cleared by RegisterActivity_ViewBinding; none of them is
     * assigned anywhere in this class.
     */
    KToolBarLayout mToolbar;
    TextView mTvRegisterTitle;
    ClearEditText mCetInviteCode;
    Button mBtnNext;
    LinearLayout mLlInviteRoot;
    ClearEditText mCetPhoneNum;
    ClearEditText mCetRealName;
    Button mBtnGetVerifyCode;
    TextView mTvProtocolTips;
    LinearLayout mLlPhoneNameRoot;
    ClearEditText mCetPwd;
    Button mBtnFinish;
    LinearLayout mLlPwdRoot;

    /**
     * Set only by initData and read by onResume. The protocol dialog therefore appears on the
     * first resume after data setup, not on later returns to this screen.
     */
    private boolean mIsFirstIn = false;
    /**
     * MD5 of a hot-update bundle passed in by the caller. An empty string means there is no bundle
     * to load, and checkAndUpdateBundle then goes straight to loginSuccess.
     */
    private String mNewBundleMd5 = "";
    /**
     * Moves forward only on a server success or a RESULT_OK from the SMS screen, and backward only
     * in onBackPressed. updateViewByType must be called after each change, or the visible panel
     * will not follow the step.
     */
    private int mCurrentType = 1;//当前显示的类型，1：填写邀请码，2：输入手机号和真实姓名，3：填写密码

    @Override
    protected void initView() {
        super.initView();
        // Each watcher trims its own field and toggles the button for its step, so the buttons
        // track input only from this point on.
        mCetInviteCode.addTextChangedListener(new InviteTextWatcher());
        mCetPhoneNum.addTextChangedListener(new PhoneTextWatcher());
        mCetRealName.addTextChangedListener(new RealNameTextWatcher());
        mCetPwd.addTextChangedListener(new PwdTextWatcher());
        initProtocolText();

    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // The default keeps mNewBundleMd5 non-null when the key is absent, so the single
        // TextUtils.isEmpty check in checkAndUpdateBundle covers both the missing and the empty
        // case.
        mNewBundleMd5 = extras.getString("newBundleMd5","");
    }
    /**
     * 初始化协议说明文字超链接
     */
    private void initProtocolText() {
        // Opens the user agreement page in the in-app web view, and draws the link in the primary
        // blue without an underline.
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //跳转到用户协议页面
                KActivityUtils.startEWebViewActivity(RegisterActivity.this, KPaths.WEB_URL_USER_AGREEMENT);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(RegisterActivity.this,R.color.blue_primary));
                ds.setUnderlineText(false);
            }
        };
        String protocol = getResources().getString(R.string.enter_sms_protocol_tips);
        SpannableString spannableString = new SpannableString(protocol);
        // The link runs from character 5 to the end of the string, leaving the first five
        // characters plain. The string resource must be at least five characters long, or setSpan
        // throws.
        spannableString.setSpan(click, 5, protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvProtocolTips.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan never gets clicks.
        mTvProtocolTips.setMovementMethod(LinkMovementMethod.getInstance());
    }
    @Override
    protected void initData() {
        super.initData();
        mIsFirstIn = true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_register;
    }

    /**
     * One click handler serves the three step buttons wired in RegisterActivity_ViewBinding. Each
     * branch only validates and starts its step's request; the step change itself happens later,
     * in a callback.
     */
    public void onViewClick(View view) {
        int i = view.getId();
        if (i == R.id.mBtnNext) {
            // 校验邀请码，验证通过直接跳入下一步，不通过提示用户
            checkingInviteCode();

        } else if (i == R.id.mBtnGetVerifyCode) {
            // 验证通过弹出滑块验证框，验证通过拿到sessionId跳入下一步
            checkPhoneRealNameData();


        } else if (i == R.id.mBtnFinish) {
            // 提交数据校验，通过则进入注册流程，若报错提示用户
            requestAccountRegister();

        }
    }

    /**
     * 校验数据是否合法，通过则允许下一步（获取验证码）
     */
    private void checkPhoneRealNameData() {
        // These checks repeat the watchers' rules but require a name of at least two characters. A
        // one-character name enables the button through RealNameTextWatcher, but a click then
        // stops here with a toast.
        String mobile = KTextUtils.getTrimText(mCetPhoneNum.getText());
        String realName = KTextUtils.getTrimText(mCetRealName.getText());
        if (!RegexUtils.isMobileSimple(mobile)) {
            KToastUtils.showErrorLong("请输入正确的手机号码！");
            return;
        }
        if (TextUtils.isEmpty(realName) || realName.length() < 2) {
            KToastUtils.showErrorLong("请输入真实姓名");
            return;
        }

        // Hides the keyboard before the captcha dialog opens over the form.
        KeyboardUtils.hideSoftInput(this);
        //校验都通过后弹出滑块验证框
        showCaptchaDialog();

    }

    /**
     * 校验都通过后弹出滑块验证框
     */
    private void showCaptchaDialog() {
        SliderCaptchaDialogFragment fragment = SliderCaptchaDialogFragment.newInstance();
        // The session from a passed captcha travels with the trimmed mobile to
        // RegisterSmsActivity. Request code 125 ties that screen's result to onActivityResult,
        // which moves to step 3.
        fragment.setOnCaptchaCallback(new SliderCaptchaDialogFragment.OnCaptchaCallback() {
            @Override
            public void onSuccess(String session) {
                KToastUtils.showNormalShort("验证通过");
                //验证通过 调起下一个页面，输入短信
                Intent intent = new Intent(RegisterActivity.this,RegisterSmsActivity.class);
                intent.putExtra("mobile",KTextUtils.getTrimText(mCetPhoneNum.getText()));
                intent.putExtra("session",session);
                startActivityForResult(intent,125);
            }

            @Override
            public void onFail() {
                // A failed captcha leaves the screen on step 2, so the user can tap the button
                // again.
                KToastUtils.showNormalShort("网络异常或验证失败");
            }
        });
        fragment.show(getSupportFragmentManager(),SliderCaptchaDialogFragment.class.getName(),mBtnGetVerifyCode);
    }

    /**
     * 提交注册信息
     */
    private void requestAccountRegister() {
        // The password must be at least six characters after trimming, the same rule
        // PwdTextWatcher uses to enable the finish button.
        String pwd = KTextUtils.getTrimText(mCetPwd.getText());
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            KToastUtils.showErrorLong(R.string.tip_no_legal_password);
            return;
        }

        String inviteCode = KTextUtils.getTrimText(mCetInviteCode.getText());
        String realName = KTextUtils.getTrimText(mCetRealName.getText());
        // mMobile and mSms come from the SMS screen's result, not from the text fields. The invite
        // code and name are read now from panels hidden in earlier steps, so whatever those fields
        // hold at this moment is what gets sent.
        PostRequest<EResponse<String>> registerForUsername = KHttp.<EResponse<String>>post(KPaths.REGISTER_FOR_USERNAME)
                .params("mobile",mMobile)
                .params("password",pwd)
                .params("sms",mSms)
                .params("userName",realName)
                .params("inviteCode",inviteCode);
        // The password goes to the callback so that a successful registration can log in straight
        // away with the same credentials.
        registerForUsername.execute(new AccountRegisterCallback(mMobile,pwd,this));

    }
    /**
     * 校验邀请码是否正确，正确则调整到手机验证页面
     */
    private void checkingInviteCode() {
        String inviteCode = KTextUtils.getTrimText(mCetInviteCode.getText());
        // Uses the same six-character minimum as InviteTextWatcher; input that fails it shows a
        // toast and sends nothing.
        if(TextUtils.isEmpty(inviteCode) || inviteCode.length() < 6){
            KToastUtils.showErrorLong("请输入正确的邀请码！");
            return;
        }

        PostRequest<EResponse<Boolean>> checkingInviteCode = KHttp.<EResponse<Boolean>>post(KPaths.CHECKING_INVITE_CODE).params("inviteCode",inviteCode);
        checkingInviteCode.execute(new JsonWithDialogCallback<EResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<EResponse<Boolean>> response) {
                KLog.d(response.body().Data);
                // Only a true Data moves to step 2; false leaves the screen on step 1 with no
                // message.
                if (response.body().Data) {
                    KToastUtils.showSuccessShort("邀请码有效");
                    mCurrentType = 2;
                    updateViewByType();
                }
            }

            @Override
            public void onError(Response<EResponse<Boolean>> response) {
                super.onError(response);
                // Shows the server or network message when there is one; with an empty message
                // only the base callback's handling remains.
                String errorMsg = OnErrorUtils.getErrorMsg(response);
                if (!TextUtils.isEmpty(errorMsg)) {
                    KToastUtils.showErrorLong(errorMsg);
                }
            }
        });
    }


    /**********************************start 登陆*********************************************/
    /**
     * 账号密码登录请求
     */
    private void requestAccountLogin(String mobile, String pwd) {
        // Called only from AccountRegisterCallback.onSuccess, with the mobile and password that
        // were just registered.
        PostRequest<EResponse<LoginResult>> loginByPassword = KHttp.<EResponse<LoginResult>>post(KPaths.LOGIN_BY_PASSWORD).tag(this)
                .params("mobile",mobile).params("password",pwd);
        loginByPassword.execute(new AccountLoginCallback(mobile,this));
    }
    /**
     * 账号密码登录回调
     */
    private class AccountLoginCallback extends JsonWithDialogCallback<EResponse<LoginResult>> {
        private String Mobile;
        AccountLoginCallback(String mobile, KBasicActivity context) {
            super(context);
            Mobile = mobile;

        }

        @Override
        public void onSuccess(Response<EResponse<LoginResult>> response) {
            checkAndUpdateBundle(Mobile);
        }

        @Override
        public void onError(Response<EResponse<LoginResult>> response) {
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!TextUtils.isEmpty(errorMsg)) {
                KToastUtils.showErrorLong(errorMsg);
            }
            // RESULT_CANCELED tells the launching activity that the flow did not end with a
            // logged-in session.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
    /**
     * 账号注册回调
     */
    private class AccountRegisterCallback extends JsonWithDialogCallback<EResponse<String>> {

        private String mobile;
        private String password;
        AccountRegisterCallback(String mobile, String password, KBasicActivity context) {
            super(context);
            this.mobile = mobile;
            this.password = password;
        }

        @Override
        public void onSuccess(Response<EResponse<String>> response) {
            KToastUtils.showSuccessShort("注册成功");
            //开始登陆
            requestAccountLogin(mobile,password);

        }

        @Override
        public void onError(Response<EResponse<String>> response) {
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!TextUtils.isEmpty(errorMsg)) {
                KToastUtils.showErrorLong(errorMsg);
            }

        }
    }


    /**
     * 检查版本热更新
     * @param mobile
     */
    private void checkAndUpdateBundle(String mobile) {
        // The loading dialog stays up through the optional bundle load, and loginSuccess dismisses
        // it on both branches.
        showLoadingDialog();
        if(!TextUtils.isEmpty(mNewBundleMd5)){
            // HotUpdate signals completion through the Return, and then the next stage runs. That
            // stage ignores the result and reaches loginSuccess through runOnUiThread, because
            // loginSuccess touches dialogs and starts an activity.
            KPromise.start("checkAndLoadNewBundle", new Starter<Boolean>() {
                @Override
                public void onStart(Return<Boolean> r) {
                    HotUpdate.checkAndLoadNewBundle(mNewBundleMd5, r);
                }
            }).then("start to home", (result, r) -> runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginSuccess(mobile);
                }
            })).execute();
        }else{
            loginSuccess(mobile);
        }

    }

    /**
     * This is the last step of the flow: it restarts the heartbeat, records the mobile as the
     * logged-in number and opens the welcome screen. setResult comes before finish so that
     * RESULT_OK reaches the caller.
     */
    private void loginSuccess(String mobile) {
        dismissLoadingDialog();
        //心跳重新连接
        HeartBeatUitls.with(KUtils.getApp().getApplicationContext()).startHeartBeat();
        KLoginUtils.refreshMobile(mobile);

        KActivityUtils.startWelcomeJoinEPlusActivity(this);
        setResult(Activity.RESULT_OK);
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //首次进入时弹出协议对话框
        if (mIsFirstIn) {
            ProtocolDialogFragment
                    .newInstance()
                    .show(getSupportFragmentManager(),ProtocolDialogFragment.class.getName(),null);
        }
        // Cleared after every resume, so the dialog shows at most once per initData call.
        mIsFirstIn = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**********************************end 登陆*********************************************/
    /***************************************start 验证手机****************************************************/
    private String mMobile;
    /**
     * mMobile and mSms hold the mobile and SMS code returned by RegisterSmsActivity, and only
     * requestAccountRegister reads them. They stay null until that screen returns data.
     */
    private String mSms;
    /***************************************end 验证手机******************************************************/


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 125 &&  resultCode == Activity.RESULT_OK ){//手机验证
            // If no data comes back, both fields keep their previous values, yet the step still
            // moves to 3.
            if(data!=null){
                mMobile = data.getStringExtra("mobile");
                mSms = data.getStringExtra("sms");
            }
            mCurrentType = 3;
            updateViewByType();
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves from step 3 to 2 and from 2 to 1 without clearing any field. Only on step 1
        // does the default back behaviour close the screen.
        if(mCurrentType==2){
            mCurrentType = 1;
            updateViewByType();
        }else if(mCurrentType==3){
            mCurrentType = 2;
            updateViewByType();
        }else{
            super.onBackPressed();
        }

    }

    /**
     * 根据mCurrentType类型 更新界面元素显示
     */
    private void updateViewByType() {
        // Exactly one panel is visible for each step; any other value leaves visibility unchanged.
        if(mCurrentType == 1){
            mLlInviteRoot.setVisibility(View.VISIBLE);
            mLlPhoneNameRoot.setVisibility(View.GONE);
            mLlPwdRoot.setVisibility(View.GONE);
        }else if(mCurrentType == 2){
            mLlInviteRoot.setVisibility(View.GONE);
            mLlPhoneNameRoot.setVisibility(View.VISIBLE);
            mLlPwdRoot.setVisibility(View.GONE);
        }else if(mCurrentType == 3){
            mLlInviteRoot.setVisibility(View.GONE);
            mLlPhoneNameRoot.setVisibility(View.GONE);
            mLlPwdRoot.setVisibility(View.VISIBLE);
        }
    }
    /**********************************start 文本框监听*********************************************/

    private class InviteTextWatcher extends AbsTextWatcher{
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String trim = s.toString().trim();
            // Trimming through setText fires this watcher again with the trimmed text, so this
            // pass returns and the second pass does the check. For example, " A12345" becomes
            // "A12345", and that pass sees length 6 and enables Next.
            if(!TextUtils.equals(s.toString() , trim)){
                mCetInviteCode.setText(trim);
                return;
            }
            if(!TextUtils.isEmpty(trim) && trim.trim().length()>=6){
                mBtnNext.setEnabled(true);
            }else{
                mBtnNext.setEnabled(false);
            }
        }
    }


    /**
     * PhoneTextWatcher and RealNameTextWatcher apply the same test from both sides. The
     * verify-code button is enabled only when the trimmed name is non-empty and the mobile passes
     * RegexUtils.isMobileSimple, so editing either field re-evaluates it.
     */
    private class PhoneTextWatcher extends AbsTextWatcher{
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String trim = s.toString().trim();
            if(!TextUtils.equals(s.toString() , trim)){
                mCetPhoneNum.setText(trim);
                return;
            }
            String realName = KTextUtils.getTrimText(mCetRealName.getText());
            if(!TextUtils.isEmpty(trim) && !TextUtils.isEmpty(realName) && RegexUtils.isMobileSimple(trim)) {
                mBtnGetVerifyCode.setEnabled(true);
            }else{
                mBtnGetVerifyCode.setEnabled(false);
            }
        }
    }

    private class RealNameTextWatcher extends AbsTextWatcher{
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String trim = s.toString().trim();
            if(!TextUtils.equals(s.toString() , trim)){
                mCetRealName.setText(trim);
                return;
            }
            String mobile = KTextUtils.getTrimText(mCetPhoneNum.getText());
            if(!TextUtils.isEmpty(trim) && !TextUtils.isEmpty(mobile) && RegexUtils.isMobileSimple(mobile)){
                mBtnGetVerifyCode.setEnabled(true);
            }else{
                mBtnGetVerifyCode.setEnabled(false);
            }
        }
    }
    /**
     * Enables the finish button once the trimmed password reaches six characters, the same bound
     * that requestAccountRegister enforces.
     */
    private class PwdTextWatcher extends AbsTextWatcher{
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String trim = s.toString().trim();
            if(!TextUtils.equals(s.toString() , trim)){
                mCetPwd.setText(trim);
                return;
            }
            if(!TextUtils.isEmpty(trim) && trim.length()>=6){
                mBtnFinish.setEnabled(true);
            }else{
                mBtnFinish.setEnabled(false);
            }
        }
    }


}
