package com.dorsania.agent.common.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicDialogFragment;
import com.dorsania.agent.captcha.CaptchaManager;
import com.dorsania.agent.captcha.constants.CaptchaFileConstant;

/**
 * Man-machine check: shows the captcha page that CaptchaManager unpacked and hands its result to
 * the callback. The page reports through the JavaScript object "KCaptcha":
 * onSuccess(json), where json is the result object's text, or onFail().
 */
public class SliderCaptchaDialogFragment extends KBasicDialogFragment {

    private OnCaptchaCallback mOnCaptchaCallback;
    private WebView mWebView;

    public static SliderCaptchaDialogFragment newInstance() {
        return new SliderCaptchaDialogFragment();
    }

    public void setOnCaptchaCallback(OnCaptchaCallback callback) {
        mOnCaptchaCallback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_slider_captcha;
    }

    @Override
    public void setDialogStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void setDialogLocation() {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initView(View view) {
        super.initView(view);
        setCancelable(false);
        view.findViewById(R.id.tv_slider_captcha_cancel).setOnClickListener(v -> dismiss());
        mWebView = view.findViewById(R.id.wv_slider_captcha);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        mWebView.addJavascriptInterface(new CaptchaJsInterface(), "KCaptcha");
        if (CaptchaManager.getInstance().isVerifyHtmlFileExit()) {
            mWebView.loadUrl("file://" + CaptchaFileConstant.CAPTCHA_HTML_LOCAL_PATH);
        } else {
            // Without the unpacked page no check can pass.
            view.post(() -> finish(false, null));
        }
    }

    /**
     * Closes the dialog, then reports the result. Runs on the main thread.
     */
    private void finish(boolean success, String json) {
        if (!isAdded()) {
            return;
        }
        dismiss();
        if (mOnCaptchaCallback != null) {
            if (success) {
                mOnCaptchaCallback.onSuccess(json);
            } else {
                mOnCaptchaCallback.onFail();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface("KCaptcha");
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    /**
     * Called by the page on the WebView's bridge thread, so each result is posted to the main
     * thread.
     */
    public class CaptchaJsInterface {

        @JavascriptInterface
        public void onSuccess(String json) {
            post(() -> finish(true, json));
        }

        @JavascriptInterface
        public void onFail() {
            post(() -> finish(false, null));
        }

        private void post(Runnable action) {
            if (mContentView != null) {
                mContentView.post(action);
            }
        }
    }

    public interface OnCaptchaCallback {
        /**
         * @param response the check's result object as JSON text, sent on as the "session"
         */
        void onSuccess(String response);

        void onFail();
    }
}
