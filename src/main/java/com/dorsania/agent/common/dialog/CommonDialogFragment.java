/*
 * Shows a centred confirmation dialog with an optional title, a message, and either one confirm
 * button or a cancel and a confirm button. newInstance packs the texts and the button mode into
 * the fragment arguments and keeps the callback on the instance. getArgumentsData copies those
 * arguments into fields, and initData then pushes the fields into the bound views and picks which
 * buttons are visible. A click on any button dismisses the dialog and then reports cancel or
 * confirm to the callback.
 */
package com.dorsania.agent.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicDialogFragment;
import com.dorsania.agent.common.dialog.callback.KDialogCallback;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The text fields hold defaults only until getArgumentsData replaces them; because newInstance
 * always writes every key, a null passed to newInstance ends up as a null field rather than the
 * default.
 */
public class CommonDialogFragment extends KBasicDialogFragment {


    /**
     * 是否显示为单个按钮  true  显示为确定按钮   false显示为取消和确定按钮
     */
    private boolean isSingleButton = false;
    /**
     * 中间内容
     */
    private String mContentText = "";
    /**
     * 确定按钮文案
     */
    private String mConfirmText = "确定";
    /**
     * 取消按钮文案
     */
    private String mCancelText = "取消";
    /**
     * 标题文案
     */
    private String mTitleText = "";

    /**
     * Held only in this field, set through newInstance or setOnDialogCallback; when it is null, a
     * click just dismisses the dialog.
     */
    private KDialogCallback mCallback;

    /**
     * @param isSingleButton 是否显示为单个按钮  true  显示为确定按钮   false显示为取消和确定按钮
     * @param contentText    中间内容
     * @param cancelText     取消按钮文案
     * @param confirmText    确定按钮文案
     * @param titleText      标题文案
     * @param callBack       回调
     * @return 对话框实例
     */
    public static CommonDialogFragment newInstance(boolean isSingleButton, String contentText, String cancelText, String confirmText, String titleText, KDialogCallback callBack) {
        // The keys written here must match the ones getArgumentsData reads back.
        Bundle args = new Bundle();
        args.putBoolean("isSingleButton", isSingleButton);
        args.putString("contentText", contentText);
        args.putString("cancelText", cancelText);
        args.putString("confirmText", confirmText);
        args.putString("titleText", titleText);
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setOnDialogCallback(callBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_dialog;
    }

    @Override
    public void setDialogStyle() {
        // STYLE_NO_TITLE drops the platform title bar; the title shown, if any, is the
        // tvDialogTitle view from the layout.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.KadDialog);
    }

    @Override
    public void setDialogLocation() {
        // Before the dialog and its window exist there is nothing to position, so the method
        // returns without effect.
        if (getDialog() == null || getDialog().getWindow() == null)
            return;
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigning flags replaces every flag the window already had with only FLAG_DIM_BEHIND,
        // which dims the content behind by the dimAmount of 0.3.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//背景变暗
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.3f;//背景灰色
        // With MATCH_PARENT size and a transparent background, the window covers the screen, and
        // only the layout's own views and the dim show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setAttributes(lp);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Not cancelable, so back presses and outside touches do not close it; only the buttons
        // dismiss it.
        this.setCancelable(false);//点击空白区域不开启此功能
    }

    @Override
    public void initData() {
        tvDialogContent.setText(mContentText);
        // Single mode shows only tvSingleConfirm with the confirm text; otherwise cancel and
        // confirm show and the single button is hidden, so mCancelText is used only in two-button
        // mode.
        if (isSingleButton) {
            tvSingleConfirm.setVisibility(View.VISIBLE);
            tvDialogCancel.setVisibility(View.GONE);
            tvDialogConfirm.setVisibility(View.GONE);
            tvSingleConfirm.setText(mConfirmText);
        } else {
            tvDialogCancel.setVisibility(View.VISIBLE);
            tvDialogConfirm.setVisibility(View.VISIBLE);
            tvSingleConfirm.setVisibility(View.GONE);
            tvDialogCancel.setText(mCancelText);
            tvDialogConfirm.setText(mConfirmText);
        }
        // An empty or null title hides the title view entirely.
        if (TextUtils.isEmpty(mTitleText)) {
            tvDialogTitle.setVisibility(View.GONE);
        } else {
            tvDialogTitle.setVisibility(View.VISIBLE);
            tvDialogTitle.setText(mTitleText);
        }
    }

    @Override
    public void getArgumentsData(Bundle arguments) {
        super.getArgumentsData(arguments);
        // With no arguments the defaults stay: empty content and title, 确定 and 取消 as button texts,
        // and two-button mode.
        if (arguments!=null) {
            isSingleButton = arguments.getBoolean("isSingleButton");
            mCancelText = arguments.getString("cancelText");
            mConfirmText = arguments.getString("confirmText");
            mContentText = arguments.getString("contentText");
            mTitleText = arguments.getString("titleText");
        }
    }


    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;//中间内容
    @BindView(R.id.tv_dialog_cancel)
    TextView tvDialogCancel;//取消
    @BindView(R.id.tv_dialog_confirm)
    TextView tvDialogConfirm;//确定
    @BindView(R.id.tv_single_confirm)
    TextView tvSingleConfirm;//单个确定
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;//标题


    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_confirm, R.id.tv_single_confirm})
    public void onViewClick(View view) {
        // Each branch dismisses before calling back, and tv_dialog_confirm and tv_single_confirm
        // both end in onDialogConfirm, so the callback cannot tell which confirm button was used.
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:

                dismiss();
                if (mCallback != null)
                    mCallback.onDialogCancel();
                break;
            case R.id.tv_dialog_confirm:
            case R.id.tv_single_confirm:
                dismiss();
                if (mCallback != null)
                    mCallback.onDialogConfirm();
                break;
        }
    }

    /**
     * Replaces any callback passed to newInstance.
     */
    public void setOnDialogCallback(KDialogCallback callback) {
        this.mCallback = callback;
    }
}
