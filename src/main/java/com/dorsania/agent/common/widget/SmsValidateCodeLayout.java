/*
 * Wraps an SMS verification-code input and a "get code" button into one view, styled from XML
 * attributes read once at construction. The host listens for button clicks through
 * OnSmsValidateListener and then calls one of the send methods. getSms(activity, phone,
 * isHavePhoneText) shows a slider captcha first and posts its result as a JSON body; getSMS and
 * the deprecated getSms post directly. Each successful send starts a shared 60-second countdown
 * that disables the button. Every request is tagged with this view, so cancel() can drop in-flight
 * requests together with the timer.
 */
package com.dorsania.agent.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.dialog.SliderCaptchaDialogFragment;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KPhoneUtils;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.log.KLog;
import com.dorsania.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view inflates its own child layout and adds it as the only child, so callers reach the input
 * and button only through the public methods here.
 */
public class SmsValidateCodeLayout extends FrameLayout implements View.OnClickListener {

    private LinearLayout mBaseLayout;
    private ClearEditText mSmsEditText;
    private TextView mTvGetSms;
    /**
     * Holds at most one live timer: startCountDownTime cancels and replaces it, and cancel() stops
     * it.
     */
    private CountDownTimer mCountDownTimer;
    private OnSmsValidateListener mListener;

    /**
     * 距离起始边距
     */
    private float mClearEditTextPaddingStart;
    /**
     * These dimensions come from TypedArray.getDimension, so they are already in pixels and are
     * truncated to int when applied.
     */
    private float mGetSmsPaddingTop;
    private float mGetSmsPaddingBottom;
    private int mHintColor;
    private int mEditTextColor;
    private Drawable mGetSmsBackgroundDrawable;
    private int mNormalTextColor;
    private int mCountDownTimeTextColor;
    /**
     * 验证码按钮的上下左右边距
     */
    private float mGetSmsMarginTop;
    private float mGetSmsMarginBottom;
    private float mGetSmsMarginStart;
    private float mGetSmsMarginEnd;
    private Context mContext;

    /**
     * 是否显示验证码发送结果的 toast，默认是true
     */
    private boolean isShowSuccessToast = true;
    /**
     * 验证码是否已经在倒计时中
     */
    private boolean isCountDownTiming = false;

    /**
     * Total countdown length is 60000 ms, and ONCE_TIME is the 1000 ms tick interval, giving about
     * one label update per second.
     */
    private static final long TOTAL_TIME = 60 * 1000;
    private static final long ONCE_TIME = 1000;

    public SmsValidateCodeLayout(Context context) {
        super(context);
        this.mContext = context;
        init(context, null);
    }

    public SmsValidateCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context, attrs);
    }

    public SmsValidateCodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmsValidateCodeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        init(context, attrs);
    }

    /**
     * handleTypedArray must run first, because every field applied below is filled in there.
     */
    private void init(Context context, AttributeSet attrs) {

        handleTypedArray(context, attrs);
        // 加载布局，注：inflate 的第二个参数必须填写null，
        // 否则返回的是父布局，无法强制转换成LinearLayout。
        mBaseLayout = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.common_view_sms_validate, null);
        mSmsEditText = mBaseLayout.findViewById(R.id.cdet_validate_code);
        mTvGetSms = mBaseLayout.findViewById(R.id.tv_get_sms);
        mSmsEditText.setHintTextColor(mHintColor);
        mSmsEditText.setTextColor(mEditTextColor);
        // 获取验证码按钮点击
        mTvGetSms.setOnClickListener(this);
        // 设置验证码输入框的起始内边距
        mSmsEditText.setPadding((int) mClearEditTextPaddingStart, mSmsEditText.getPaddingTop(), mSmsEditText.getPaddingEnd(), mSmsEditText.getPaddingBottom());
        // 验证码按钮背景
        if (mGetSmsBackgroundDrawable == null) {
            // This default applies when the getSmsBackground attribute is absent or when attrs is
            // null.
            mGetSmsBackgroundDrawable = getResources().getDrawable(R.drawable.bg_login_blue_dd0914);
        }
        mTvGetSms.setBackground(mGetSmsBackgroundDrawable);
        // 验证码按钮正常文字颜色
        mTvGetSms.setTextColor(mNormalTextColor);
        // 设置获取验证码按钮的内边距
        mTvGetSms.setPadding(mTvGetSms.getTotalPaddingStart(), (int) mGetSmsPaddingTop, mTvGetSms.getPaddingEnd(), (int) mGetSmsPaddingBottom);
        // 设置验证码按钮的上下左右边距
        LinearLayout.LayoutParams tvLayoutParams = (LinearLayout.LayoutParams) mTvGetSms.getLayoutParams();
        // The cast assumes the button's parent in the layout file is a LinearLayout; otherwise it
        // throws ClassCastException.
        tvLayoutParams.setMargins((int) mGetSmsMarginStart, (int) mGetSmsMarginTop,
                (int) mGetSmsMarginEnd, (int) mGetSmsMarginBottom);
        mTvGetSms.setLayoutParams(tvLayoutParams);

        addView(mBaseLayout);

    }

    /**
     * 获取布局文件中定义的属性
     *
     * @param context
     * @param attrs
     */
    private void handleTypedArray(Context context, AttributeSet attrs) {

        // With no attributes, every colour and dimension field keeps its Java default of 0, and
        // init applies those zeros as they are.
        if (attrs == null) {
            return;
        }

        // These are resource ids, not sizes; getDimension below resolves them to pixels only when
        // an attribute is missing.
        int defaultPaddingValue = R.dimen.sms_validate_default_padding;
        int defaultMarginValue = R.dimen.sms_validate_default_margin;
        // Each value is read at its attribute's index in the SmsValidateCodeLayout styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmsValidateCodeLayout);
        mHintColor = typedArray.getColor(R.styleable.SmsValidateCodeLayout_smsHintColor, getResources().getColor(R.color.color_cccccc));
        mEditTextColor = typedArray.getColor(R.styleable.SmsValidateCodeLayout_smsTextColor, getResources().getColor(R.color.color_4c4c4c));
        mClearEditTextPaddingStart = typedArray.getDimension(R.styleable.SmsValidateCodeLayout_clearEditTextPaddingStart, getResources().getDimension(defaultPaddingValue));
        mGetSmsBackgroundDrawable = typedArray.getDrawable(R.styleable.SmsValidateCodeLayout_getSmsBackground);
        mCountDownTimeTextColor = typedArray.getColor(R.styleable.SmsValidateCodeLayout_getSmsCountDownTextColor, getResources().getColor(R.color.color_999999));
        mNormalTextColor = typedArray.getColor(R.styleable.SmsValidateCodeLayout_getSmsNormalTextColor, getResources().getColor(R.color.colorTheme));
        mGetSmsPaddingTop = typedArray.getDimension(R.styleable.SmsValidateCodeLayout_getSmsPaddingTop, getResources().getDimension(defaultPaddingValue));
        mGetSmsPaddingBottom = typedArray.getDimension(R.styleable.SmsValidateCodeLayout_getSmsPaddingBottom, getResources().getDimension(defaultPaddingValue));
        mGetSmsMarginBottom = typedArray.getDimension(R.styleable.SmsValidateCodeLayout_getSmsMarginBottom, getResources().getDimension(defaultMarginValue));
        mGetSmsMarginEnd = typedArray.getDimension(R.styleable.SmsValidateCodeLayout_getSmsMarginEnd, getResources().getDimension(defaultMarginValue));
        mGetSmsMarginStart = typedArray.getDimension(R.styleable.SmsValidateCodeLayout_getSmsMarginStart, getResources().getDimension(defaultMarginValue));
        mGetSmsMarginTop = typedArray.getDimension(R.styleable.SmsValidateCodeLayout_getSmsMarginTop, getResources().getDimension(defaultMarginValue));

        // The TypedArray is recycled only after all reads, because values cannot be read from it
        // once it is recycled.
        typedArray.recycle();
    }

    public void setTvSmsEnabled(Boolean enable) {
        mTvGetSms.setEnabled(enable);
    }


    /**
     * Leading and trailing whitespace is dropped, so input of only spaces returns an empty string.
     */
    public String getSmsText() {
        return mSmsEditText.getText().toString().trim();
    }

    /**
     * 清空输入框内容
     */
    public void clearValidateText() {
        mSmsEditText.getText().clear();
    }

    /**
     * 验证码60s倒计时,可以通过重写  {@link OnSmsValidateListener#onCountDownTimerFinish()} 修改倒计时结束后的页面状态
     */
    private void startCountDownTime() {
        // Disabling the button during the countdown stops repeated clicks, so another send cannot
        // start until onFinish re-enables it.
        mTvGetSms.setTextColor(mCountDownTimeTextColor);
        mTvGetSms.setEnabled(false);
        isCountDownTiming = true;

        // Cancelling the previous timer keeps two timers from writing the button label at once
        // when a send succeeds mid-countdown.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(TOTAL_TIME, ONCE_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division floors the remaining time; for example, 42500 ms gives 42 and
                // the label "42s".
                String second = String.valueOf((int) (millisUntilFinished / 1000));
                mTvGetSms.setText(String.format("%ss", second));
            }

            @Override
            public void onFinish() {
                // Restores the button colour, enabled state and label that were in effect before
                // the countdown started.
                mTvGetSms.setTextColor(mNormalTextColor);
                mTvGetSms.setEnabled(true);
                mTvGetSms.setText("获取验证码");
                if (mListener != null) {
                    mListener.onCountDownTimerFinish();
                }
                // The flag is cleared after the listener runs, so isCountDownTiming() still
                // returns true inside onCountDownTimerFinish.
                isCountDownTiming = false;
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        // A click only notifies the listener and sends nothing itself; with no listener set, the
        // click does nothing.
        switch (v.getId()) {

            case R.id.tv_get_sms:
                if (mListener != null) {
                    mListener.onGetSmsClick();
                }
                break;
        }
    }

    /**
     * 取消网络请求与倒计时
     */
    public void cancel() {
        // Cancels every request tagged with this view, which includes requests from all three send
        // paths.
        KHttp.getInstance().cancelTag(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    private void requestGetSms(final KBasicActivity activity, String targetUrl, final String phoneNumber, String sessionId) {

        // Sends form parameters: the phone number, a device id from DeviceUtils, and the given
        // sessionId under the key "code".
        PostRequest<EResponse<String>> request = KHttp.post(targetUrl);
        request.tag(this);
        request.params("Mobile", phoneNumber);
        request.params("uuid", DeviceUtils.getUniqueId());
        request.params("code", sessionId);

        request.execute(new JsonWithDialogCallback<EResponse<String>>(activity) {
            @Override
            public void onSuccess(Response<EResponse<String>> response) {


                if (isShowSuccessToast()) {
                    KToastUtils.showNormalLong("验证码已发送至手机号" + KPhoneUtils.getStarPhoneNum(phoneNumber) + "， 请注意查收。");
                }

                // The countdown starts before the listener hears onCountDownTimerStart, so
                // isCountDownTiming() is already true during that callback.
                startCountDownTime();
                if (mListener != null) {
                    mListener.onCountDownTimerStart();
                }
            }

            @Override
            public void onError(Response<EResponse<String>> response) {
                super.onError(response);

                // An error toast appears only when OnErrorUtils yields a non-empty message, but
                // onSendSmsFail is called either way.
                String msg = OnErrorUtils.getErrorMsg(response);

                if (!TextUtils.isEmpty(msg)) {
                    KToastUtils.showErrorLong(msg);
                }

                if (mListener != null) {
                    mListener.onSendSmsFail();
                }

            }
        });
    }


    /**
     * 获取效验码
     */
    public void getSMS(final KBasicActivity activity) {
        // Sends without a captcha, a phone number or a device id; the request carries no
        // parameters.
        requestGetSMS(activity);
    }

    /**
     * 获取验证码
     */
    private void requestGetSMS(final KBasicActivity activity) {

        PostRequest<EResponse<String>> request = KHttp.post(KPaths.GET_SMS);
        request.tag(this);
        request.execute(new JsonWithDialogCallback<EResponse<String>>(activity) {
            @Override
            public void onSuccess(Response<EResponse<String>> response) {

                if (isShowSuccessToast()) {
                    // Unlike requestGetSms, this path calls no listener methods on success or
                    // failure.
                    KToastUtils.showSuccessLong("短信验证码已发送，请注意查收！");
                }

                startCountDownTime();
            }

            @Override
            public void onError(Response<EResponse<String>> response) {
                super.onError(response);

                // The same flag controls the failure toast, so turning off success toasts also
                // hides this error toast.
                if (isShowSuccessToast()) {
                    KToastUtils.showErrorLong("短信验证码发送失败！");
                }

            }
        });
    }


    @Deprecated
    public void getSms(KBasicActivity activity, String url, final String phoneNumber, String sessionId) {

        requestGetSms(activity, url, phoneNumber, sessionId);
    }

    public void getSms(final KBasicActivity activity, final String phone, final boolean isHavePhoneText) {
        // Sends nothing directly: the request runs only after the captcha dialog reports success.
        showCaptchaDialog(activity, phone, isHavePhoneText);
    }

    private void requestGetSMSBySessionId(final KBasicActivity activity, String sessionId, final String mobile, final boolean isHavePhoneText) {

        try {
            JSONObject object = new JSONObject();
            object.put("mobile", mobile);
            object.put("uuid", DeviceUtils.getUniqueId());
            // An empty session is left out of the body. A non-empty one must be a JSON object
            // string, because it is nested as an object rather than as text.
            if (!TextUtils.isEmpty(sessionId)) {
                object.put("session", new JSONObject(sessionId));
            }

            // Logs the full body, including the mobile number and device id.
            KLog.d(object.toString());

            PostRequest<EResponse<String>> request = KHttp.post(KPaths.GET_SMS_BY_SESSION_ID);
            request.tag(this);
            request.upJson(object);
            request.execute(new JsonWithDialogCallback<EResponse<String>>(activity) {
                @Override
                public void onSuccess(Response<EResponse<String>> response) {

                    if (isShowSuccessToast()) {
                        if (isHavePhoneText) {
                            KToastUtils.showSuccessLong("验证码将以短信形式发送至手机号码：" + KPhoneUtils.getStarPhoneNum(mobile) + "， 请注意查收！");
                        } else {
                            KToastUtils.showSuccessLong("短信验证码已发送，请注意查收！");
                        }
                    }

                    startCountDownTime();
                }

                @Override
                public void onError(Response<EResponse<String>> response) {
                    super.onError(response);

                    if (isShowSuccessToast()) {
                        KToastUtils.showErrorLong("短信验证码发送失败！");
                    }

                }
            });

        } catch (JSONException e) {
            // When the session string is not valid JSON, no request is sent, no toast is shown, no
            // countdown starts and the listener is not called.
            e.printStackTrace();
        }
    }


    private void showCaptchaDialog(final KBasicActivity activity, final String phone, final boolean isHavePhoneText) {

        SliderCaptchaDialogFragment dialog = SliderCaptchaDialogFragment.newInstance();
        dialog.setOnCaptchaCallback(new SliderCaptchaDialogFragment.OnCaptchaCallback() {
            @Override
            public void onSuccess(String response) {
                // The captcha result string is passed on unchanged as the session for the SMS
                // request.
                requestGetSMSBySessionId(activity, response, phone, isHavePhoneText);
            }

            @Override
            public void onFail() {
                // A captcha failure only shows a short toast; no request is made and the listener
                // is not told.
                KToastUtils.showNormalShort("网络异常或验证失败");
            }
        });
        // The fragment is shown with the class name as its tag on the activity's support
        // FragmentManager.
        dialog.show(activity.getSupportFragmentManager(), SliderCaptchaDialogFragment.class.getName(), null);

    }

    /**
     * 修改验证码输入框的字体大小
     *
     * @param valueDp
     */
    public void setmSmsEditTextSize(int valueDp) {
        // The hint text is sized by a fixed 15 dp span, so valueDp affects only the typed text and
        // not the hint.
        SpannableString ss = new SpannableString("请填写短信验证码");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是dp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSmsEditText.setHint(new SpannedString(ss));
        // TextView.setTextSize with a single argument treats the value as scaled pixels (sp).
        mSmsEditText.setTextSize(valueDp);
    }

    /**
     * 添加输入改变监听
     *
     * @param watcher
     */
    public void addTextChangedListener(TextWatcher watcher) {
        // Watchers are attached directly to the inner input, so they also fire when
        // clearValidateText empties it.
        mSmsEditText.addTextChangedListener(watcher);
    }

    public void setOnSmsValidateListener(OnSmsValidateListener listener) {
        mListener = listener;
    }

    public boolean isShowSuccessToast() {
        return isShowSuccessToast;
    }

    public void setShowSuccessToast(boolean showSuccessToast) {
        isShowSuccessToast = showSuccessToast;
    }


    /**
     * This value is set when a countdown starts and cleared only in onFinish.
     */
    public boolean isCountDownTiming() {
        return isCountDownTiming;
    }

    /**
     * Only onGetSmsClick and onCountDownTimerFinish are called from every flow;
     * onCountDownTimerStart and onSendSmsFail are called only from the deprecated getSms path.
     */
    public interface OnSmsValidateListener {

        /**
         * 获取验证码
         */
        void onGetSmsClick();

        /**
         * 获取验证码倒计时结束
         */
        void onCountDownTimerFinish();

        /**
         * 获取验证码倒计时开始
         */
        void onCountDownTimerStart();

        /**
         * 获取验证码失败
         */
        void onSendSmsFail();
    }

}
