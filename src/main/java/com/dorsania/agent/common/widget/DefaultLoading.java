package com.dorsania.agent.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.interfaces.ILoading;

/**
 * The loading dialog of the base screens, which create it by name with their activity. It can be
 * closed with back but not by touching outside.
 */
public class DefaultLoading implements ILoading {

    private final Activity mActivity;
    private Dialog mDialog;

    public DefaultLoading(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void showLoadingDialog() {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new Dialog(mActivity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.common_layout_default_loading);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
