/*
 * Shows a centered, dimmed tip dialog with a back view and a view that leads to application
 * details. Clicks on those views reach onViewClicked through the companion binding class and are
 * handed to the DialogCallListener set by setOnToApplyDetailListener. The dialog never dismisses
 * itself, so the listener decides whether to close it. The listener has to be set before the user
 * can click either view.
 */
package com.dorsania.agent.wallet.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicDialogFragment;

public class WalletWithdrawApplyTipDialogFragment extends KBasicDialogFragment {

    TextView tvNumber;
    TextView tvBack;
    TextView tvToApplyDetail;
    private DialogCallListener mWithdrawApplyListener;

    public static WalletWithdrawApplyTipDialogFragment newInstance() {
        // An empty arguments bundle; this class reads nothing back from it.
        Bundle args = new Bundle();

        WalletWithdrawApplyTipDialogFragment fragment = new WalletWithdrawApplyTipDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_withdraw_apply_tip_dialog;
    }

    @Override
    public void setDialogStyle() {
        // Unlike the frozen-account dialog, cancelable and touch-outside behavior are left at
        // their defaults here.
        setStyle(STYLE_NO_TITLE, R.style.dialog_theme);
    }

    @Override
    public void setDialogLocation() {
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            //获取窗口属性
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置窗口宽高
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // lp.flags is assigned, not combined, so only FLAG_DIM_BEHIND stays set, and dimAmount
            // 0.4 applies.
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //设置窗口背景颜色
            lp.dimAmount = 0.4f;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //应用属性
            window.setAttributes(lp);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    /**
     * Back maps to onCancel and the details view maps to onToApplyDetail; any other id is ignored.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_back) {
            mWithdrawApplyListener.onCancel();
        } else if (viewId == R.id.tv_to_apply_detail) {
            mWithdrawApplyListener.onToApplyDetail();//查看详情
        }
    }

    public void setOnToApplyDetailListener(DialogCallListener listener) {
        mWithdrawApplyListener = listener;
    }

    /**
     * onCancel fires for the back view and onToApplyDetail fires for the details view; neither
     * closes the dialog on its own.
     */
    public interface DialogCallListener {
        void onCancel();
        void onToApplyDetail();
    }

}
