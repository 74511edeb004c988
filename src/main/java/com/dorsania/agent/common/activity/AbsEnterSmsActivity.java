/*
 * Base screen for entering a six-digit SMS code. It reads the mobile number and session from the
 * launch extras, requests an SMS on start, and runs a 60-second resend countdown once a request
 * succeeds. Six single-character fields move focus forward when filled and back when cleared. When
 * the sixth is filled and all six are non-empty, the joined code goes to doCaptchaSuccessAction,
 * which subclasses override; tapping resend requests a new SMS without the session.
 */
package com.dorsania.agent.common.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KPhoneUtils;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.login.interfaces.AbsTextWatcher;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.log.KLog;
import com.dorsania.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入验证码页面
 */
public abstract class AbsEnterSmsActivity extends KBasicActivity {

    /**
     * These package-private view fields are filled by the generated ViewBinding class; they are
     * null before binding runs and again after unbind.
     */
    KToolBarLayout mToolbar;
    TextView mTvEnterSmsTitle;
    TextView mTvSmsSendTip;
    EditText mEtOne;
    EditText mEtTwo;
    EditText mEtThree;
    EditText mEtFour;
    EditText mEtFive;
    EditText mEtSix;
    TextView mTvResend;
    //倒计时计时器
    private CountDownTimer mCountDownTimer;
    //是否在倒计时计时中
    private boolean isCountDownTiming;
    private int mCountDownTimeTextColor;
    private int mNormalTextColor;
    //手机号码
    public String mMobile;
    //短信验证码会话ID
    public String mSession;


    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Missing extras default to empty strings, which initData treats as an error.
        mMobile = extras.getString("mobile", "");
        mSession = extras.getString("session", "");
    }

    @Override
    protected void initView() {
        super.initView();
        mEtOne.addTextChangedListener(new EtOneTextWatcher());
        mEtTwo.addTextChangedListener(new EtTwoTextWatcher());
        mEtThree.addTextChangedListener(new EtThreeTextWatcher());
        mEtFour.addTextChangedListener(new EtFourTextWatcher());
        mEtFive.addTextChangedListener(new EtFiveTextWatcher());
        mEtSix.addTextChangedListener(new EtSixTextWatcher());
        // Gray marks the resend button while it is disabled during the countdown; the theme color
        // returns when it is enabled again.
        mCountDownTimeTextColor = getResources().getColor(R.color.color_4c4c4c);
        mNormalTextColor = getResources().getColor(R.color.colorTheme);

    }

    @Override
    protected void initData() {
        super.initData();
        // In this case the code only logs an error; no SMS is requested.
        if (TextUtils.isEmpty(mMobile) || TextUtils.isEmpty(mSession)) {
            KLog.e("mobile and session can not be empty");
        } else {
            requestGetSMSBySessionId(mSession);
        }
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_resend) {
            // Resending passes an empty session, so the request body has no session object.
            requestGetSMSBySessionId("");
        }
    }

    /**
     * 获取短信验证码，请求接口
     */
    private void requestGetSMSBySessionId(String session) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mMobile);
            jsonObject.put("uuid", DeviceUtils.getUniqueId());
            // The session string must itself be valid JSON; otherwise the JSONObject constructor
            // throws, and the catch below drops the request with only a stack trace.
            if (!TextUtils.isEmpty(session)) {
                jsonObject.put("session", new JSONObject(session));
            }
            KLog.d(jsonObject.toString());
            PostRequest postRequest = KHttp.post(KPaths.GET_SMS_BY_SESSION_ID).tag(this);
            postRequest.upJson(jsonObject).execute(new JsonWithDialogCallback<EResponse<String>>(this) {
                @Override
                public void onSuccess(Response<EResponse<String>> response) {
                    KToastUtils.showSuccessLong("短信验证码已发送，请注意查收！");
                    SpannableString spannableValue = new SpannableString(String.format("6位验证码已发送至%s", KPhoneUtils.getStarPhoneNum(mMobile)));
                    // Index 9 is the length of the fixed prefix 6位验证码已发送至, so only the masked
                    // phone number is colored gray.
                    spannableValue.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4c4c4c)),
                            9, spannableValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvSmsSendTip.setText(spannableValue);
                    startCountDownTime();
                }

                @Override
                public void onError(Response<EResponse<String>> response) {
                    super.onError(response);
                    KToastUtils.showErrorLong("短信验证码发送失败！");
                    mTvSmsSendTip.setText("");
                    // On failure the resend button is enabled at once, so the user can retry
                    // without waiting.
                    mTvResend.setTextColor(mNormalTextColor);
                    mTvResend.setEnabled(true);
                    mTvResend.setText("重新发送验证码");

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动倒计时计时
     */
    private void startCountDownTime() {
        mTvResend.setTextColor(mCountDownTimeTextColor);
        mTvResend.setEnabled(false);
        // Cancelling the earlier timer keeps two countdowns from writing to the resend button
        // after a resend.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates; for example, 59,400 ms left shows as 59s.
                String second = String.valueOf((int) (millisUntilFinished / 1000));
                mTvResend.setText(String.format("重新发送验证码（%ss）", second));
            }

            @Override
            public void onFinish() {
                mTvResend.setTextColor(mNormalTextColor);
                mTvResend.setEnabled(true);
                mTvResend.setText("重新发送验证码");
                isCountDownTiming = false;
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick from updating views after the activity is gone.
        cancel();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_enter_sms;
    }

    /**
     * The first field has no field before it, so clearing it leaves focus where it is.
     */
    private class EtOneTextWatcher extends AbsTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                mEtTwo.requestFocus();
            }
        }
    }

    private class EtTwoTextWatcher extends AbsTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text after a change means the digit was deleted, so focus moves back one
            // field.
            if (TextUtils.isEmpty(s.toString())) {
                mEtOne.requestFocus();
            } else {
                mEtThree.requestFocus();
            }
        }
    }

    private class EtThreeTextWatcher extends AbsTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                mEtTwo.requestFocus();
            } else {
                mEtFour.requestFocus();
            }
        }
    }

    private class EtFourTextWatcher extends AbsTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                mEtThree.requestFocus();
            } else {
                mEtFive.requestFocus();
            }
        }
    }

    private class EtFiveTextWatcher extends AbsTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                mEtFour.requestFocus();
            } else {
                mEtSix.requestFocus();
            }
        }
    }

    private class EtSixTextWatcher extends AbsTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                mEtFive.requestFocus();
            } else {
                // The last field does not move focus; instead it checks all six fields.
                checkDataVerify();
            }
        }
    }

    /**
     * 校验数据
     */
    private void checkDataVerify() {
        // Each field is trimmed first, so a field holding only spaces counts as empty and blocks
        // submission.
        if (!TextUtils.isEmpty(mEtOne.getText().toString().trim())
                && !TextUtils.isEmpty(mEtTwo.getText().toString().trim())
                && !TextUtils.isEmpty(mEtThree.getText().toString().trim())
                && !TextUtils.isEmpty(mEtFour.getText().toString().trim())
                && !TextUtils.isEmpty(mEtFive.getText().toString().trim())
                && !TextUtils.isEmpty(mEtSix.getText().toString().trim())) {
            // Digits are joined in field order; for example, fields holding 1 through 6 give
            // 123456.
            doCaptchaSuccessAction(mEtOne.getText().toString().trim() + mEtTwo.getText().toString().trim()
                    + mEtThree.getText().toString().trim() + mEtFour.getText().toString().trim()
                    + mEtFive.getText().toString().trim() + mEtSix.getText().toString().trim());

        }
    }

    /**
     * Does nothing by default; subclasses override it to act on the entered code.
     */
    public void doCaptchaSuccessAction(String captcha) {

    }
}
