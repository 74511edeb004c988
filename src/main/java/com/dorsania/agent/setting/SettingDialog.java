/*
 * The shared field is set by newInstance and cleared in onDestroy, so a fresh dialog is made only
 * after the previous one has been destroyed.
 */
package com.dorsania.agent.setting;

import android.view.View;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicDialogFragment;

/**
 * Asks before new-message notifications are turned off: ok reports state 1, cancel state 0.
 * newInstance hands out one shared instance while it lives, so SettingAdapter can find the shown
 * dialog again.
 */
public class SettingDialog extends KBasicDialogFragment {

    private static SettingDialog sInstance;

    private ISettingDialogListener mListener;

    public interface ISettingDialogListener {
        void onSettingDialogListener(int state);
    }

    public static SettingDialog newInstance() {
        if (sInstance == null) {
            sInstance = new SettingDialog();
        }
        return sInstance;
    }

    /**
     * Returns this for chaining. Because the instance is shared, a later call replaces the earlier
     * listener.
     */
    public SettingDialog addSettingDialogListener(ISettingDialogListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.QMTheme);
        // Not cancelable, so back or an outside touch cannot close it; the user must tap ok or
        // cancel.
        setCancelable(false);
    }

    @Override
    public void setDialogLocation() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_setting;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.tv_setting_ok).setOnClickListener(v -> answer(1));
        view.findViewById(R.id.tv_setting_cancel).setOnClickListener(v -> answer(0));
    }

    /**
     * The listener hears the answer before dismiss; with no listener the dialog just closes.
     */
    private void answer(int state) {
        if (mListener != null) {
            mListener.onSettingDialogListener(state);
        }
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compared first so that only this dialog's own reference is cleared.
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
