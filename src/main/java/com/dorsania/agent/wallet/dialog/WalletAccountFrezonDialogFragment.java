/*
 * Shows a centered, dimmed dialog saying the wallet account is frozen. The customer-service number
 * from KGlobalConfig is set into the message as a tappable, tinted span. Tapping that number or
 * the contact-service view opens the phone dialer through callPhone. The back view and the
 * hardware back key both report to the OnDialogKeyBackClickListener, so callers should register it
 * with setOnViewsClickListener right after newInstance. The three TextView fields are filled by
 * the companion binding class, which also routes their clicks to onViewClicked.
 */
package com.dorsania.agent.wallet.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicDialogFragment;
import com.dorsania.agent.common.config.KGlobalConfig;

public class WalletAccountFrezonDialogFragment extends KBasicDialogFragment {

    /**
     * Package-private so the binding class can assign it; null until that class has run and again
     * after unbind.
     */
    TextView tvDialogContent;
    TextView tvBack;
    TextView tvContactService;
    private OnDialogKeyBackClickListener mListener;

    public static WalletAccountFrezonDialogFragment newInstance() {
        WalletAccountFrezonDialogFragment dialogFragment = new WalletAccountFrezonDialogFragment();
        // Cancelable lets the back key close the dialog, while setDialogLocation separately turns
        // off closing by a tap outside.
        dialogFragment.setCancelable(true);
        return dialogFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_wallet_account_frezon;
    }

    @Override
    public void setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public void setDialogLocation() {
        // Together with setCancelable(true) in newInstance, the dialog closes through the back key
        // or dismiss(), never through a tap on the dimmed area.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            //获取窗口属性
            WindowManager.LayoutParams lp = window.getAttributes();
            WindowManager windowManager = getActivity().getWindowManager();
            //设置窗口宽高
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // The flags assignment above replaces every window flag with FLAG_DIM_BEHIND alone,
            // which is what lets dimAmount 0.4 darken the screen behind. WRAP_CONTENT leaves the
            // size to the layout.
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //设置窗口背景颜色
            lp.dimAmount = 0.4f;
            // A transparent window background means only the layout's own drawing is visible, with
            // no window fill around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //应用属性
            window.setAttributes(lp);
        }
    }

    @Override
    public void initView(View view) {
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // mListener stays null until setOnViewsClickListener is called, so a back press before
            // that throws. Returning false keeps the normal back handling. Only the key's release
            // reports, so one press goes back once.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && getActivity() != null) {
                mListener.onDialogKeyBackClick();
            }
            return false;
        });

    }

    @Override
    public void initData() {
        // The fixed text before the number is 34 characters and the text after it is 9. With an
        // 11-character number the message is 54 characters long, and both spans below cover
        // indices 33 up to 45.
        String message = "抱歉，因帐号异常或存在违规现象，\n账户已被冻结，如需解冻帐号请致电\n" + KGlobalConfig.getInstance().getServicePhone() + "联系平台客服处理。";
        SpannableString spannableString = new SpannableString(message);
        Clickable clickable = new Clickable(clickListener);
        // highlight the service phone number between the fixed prefix and the 9-char suffix
        spannableString.setSpan(clickable, 33, spannableString.length() - 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTheme)), 33, spannableString.length() - 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // taps on the number would do nothing.
        tvDialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvDialogContent.setText(spannableString);
    }

    /**
     * Span that forwards a tap to the given View.OnClickListener and paints its range in
     * color_link.
     */
    class Clickable extends ClickableSpan {//可点击的内容
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View view) {//重写点击事件的逻辑
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Does not call super, so the default link styling, including the underline, is not
            // applied; only the color is set.
            ds.setColor(getResources().getColor(R.color.color_link));
        }
    }

    /**
     * Shared dialing path with the contact-service view; the number is read from KGlobalConfig
     * again at tap time.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callPhone(KGlobalConfig.getInstance().getServicePhone());
        }
    };

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no call permission is needed. The number is appended to "tel:" as is.
     */
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Reached from the binding class's click listeners. The back view dismisses the dialog before
     * notifying the listener, while the contact view leaves the dialog open.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_back) {
            dismiss();
            mListener.onDialogKeyBackClick();
        } else if (viewId == R.id.tv_contact_service) {
            callPhone(KGlobalConfig.getInstance().getServicePhone());
        }
    }

    public void setOnViewsClickListener(OnDialogKeyBackClickListener listener) {
        mListener = listener;
    }

    /**
     * Fired both by the back view and by the hardware back key.
     */
    public interface OnDialogKeyBackClickListener {
        void onDialogKeyBackClick();
    }

}
