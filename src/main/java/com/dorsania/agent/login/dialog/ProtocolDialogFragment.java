/*
 * Shows a full-screen, centered, dimmed agreement dialog whose tip text holds two tappable ranges
 * that open web pages, plus agree and disagree buttons. The base dialog class receives the layout,
 * style and window setup through the overridden hooks. initView fills the tip text with clickable
 * spans. The binding class routes both buttons to onViewClick, which dismisses the dialog and, on
 * disagree, also finishes the hosting activity.
 */
package com.dorsania.agent.login.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicDialogFragment;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KActivityUtils;

/**
 * 弹框的事件处理放在onViewClick中，统一处理
 */
public class ProtocolDialogFragment extends KBasicDialogFragment {
    /**
     * These three fields are set by ProtocolDialogFragment_ViewBinding from the inflated layout
     * and reset to null by its unbind, so they are only usable in between.
     */
    @BindView(R.id.tv_protocol_text_tip)
    TextView mTvProtocolTextTip;
    @BindView(R.id.tv_dialog_disagree)
    TextView mTvDialogDisagree;
    @BindView(R.id.tv_dialog_agree)
    TextView mTvDialogAgree;

    /**
     * The arguments Bundle is attached but left empty, so the dialog takes no parameters from its
     * caller.
     */
    public static ProtocolDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        ProtocolDialogFragment fragment = new ProtocolDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_protocol;
    }


    @Override
    public void setDialogStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentStyle);
    }


    @Override
    public void setDialogLocation() {
        // The dialog or its window may not exist yet; in that case no window setup is applied.
        if (null == getDialog() || null == getDialog().getWindow()) {
            return;
        }
        Window baseWindow = getDialog().getWindow();
        baseWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = baseWindow.getAttributes();
        // Plain assignment replaces any existing window flags with FLAG_DIM_BEHIND alone, and
        // dimAmount only takes effect with that flag set.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.3f;

        // Because the window fills the screen, a transparent background lets the dimmed activity
        // show around the layout's own content.
        baseWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        baseWindow.setAttributes(lp);

        // Outside touches do not close the dialog, so the user has to pick one of the two buttons.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initProtocolTextTip();
    }

    /**
     * Builds three spans over the tip string. Two open the user agreement or privacy statement
     * page and are drawn in the theme color without underline. The third ignores clicks and draws
     * the last character transparent.
     */
    private void initProtocolTextTip() {
        ClickableSpan userAgreementClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                KActivityUtils.startEWebViewActivity(getActivity(), KPaths.WEB_URL_USER_AGREEMENT);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.colorWorkbenchSelectedTab));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privateClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                KActivityUtils.startEWebViewActivity(getActivity(), KPaths.WEB_URL_PRIVACY_STATEMENT);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.colorWorkbenchSelectedTab));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan blankClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
                ds.setUnderlineText(false);
            }
        };

        String protocolTextTip = getResources().getString(R.string.text_tip_dialog_protocol);
        SpannableString userAgreementSpan = new SpannableString(protocolTextTip);
        // Offsets are fixed character positions with exclusive ends: characters 14–21 link to the
        // user agreement and 23–28 to the privacy statement. They must be updated whenever the
        // string changes, and a string shorter than 29 characters makes setSpan throw
        // IndexOutOfBoundsException.
        userAgreementSpan.setSpan(userAgreementClickSpan, 14, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementSpan.setSpan(privateClickSpan, 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementSpan.setSpan(blankClickSpan, protocolTextTip.length() - 1, protocolTextTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvProtocolTextTip.setText(userAgreementSpan);
        // ClickableSpan.onClick only fires with LinkMovementMethod set. The transparent highlight
        // hides the background drawn behind a pressed span.
        mTvProtocolTextTip.setMovementMethod(LinkMovementMethod.getInstance());
        mTvProtocolTextTip.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Disagree finishes the activity when one is attached, then dismisses. Agree only dismisses.
     */
    @OnClick({R.id.tv_dialog_disagree, R.id.tv_dialog_agree})
    public void onViewClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_dialog_disagree) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            dismiss();
        } else if (i == R.id.tv_dialog_agree) {
            dismiss();
        }

    }

}
