/*
 * Connects LoginActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. For the five clickable views it installs a ButterKnife
 * debouncing listener that forwards the click to LoginActivity.onViewClick. unbind reverses this
 * by nulling the activity fields and removing those listeners, and it may be called only once.
 */
package com.dorsania.agent.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    private LoginActivity target;

    /**
     * These clickable views are kept so that unbind can detach their listeners: view7f080275 is
     * tv_retrieve_pwd, view7f080057 is btn_login, view7f080229 is tv_change_login_type,
     * view7f08026f is tv_register and view7f08005e is cb_pwd_visible.
     */
    private View view7f080275;
    private View view7f080057;
    private View view7f080229;
    private View view7f08026f;
    private View view7f08005e;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception using this description if the id is missing
        // from the layout or the view is not of the given type.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", KToolBarLayout.class);
        target.mCetLoginPhone = Utils.findRequiredViewAsType(source, R.id.cet_login_phone, "field 'mCetLoginPhone'", ClearEditText.class);
        target.mCetLoginPwd = Utils.findRequiredViewAsType(source, R.id.cet_login_pwd, "field 'mCetLoginPwd'", ClearEditText.class);
        // Views that also take clicks are looked up without a type first. The same reference is
        // then cast into the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_retrieve_pwd, "field 'mTvRetrievePwd' and method 'onViewClick'");
        target.mTvRetrievePwd = Utils.castView(view, R.id.tv_retrieve_pwd, "field 'mTvRetrievePwd'", TextView.class);
        view7f080275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onViewClick, which dispatches on the clicked
                // view's id.
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClick'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        view7f080057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_login_type, "field 'mTvChangeLoginType' and method 'onViewClick'");
        target.mTvChangeLoginType = Utils.castView(view, R.id.tv_change_login_type, "field 'mTvChangeLoginType'", TextView.class);
        view7f080229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
        target.mLlLoginPwd = Utils.findRequiredViewAsType(source, R.id.ll_login_pwd, "field 'mLlLoginPwd'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClick'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        view7f08026f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The checkbox gets a click listener rather than a checked-change listener. Its state is
        // already toggled when onViewClick reads isChecked.
        view = Utils.findRequiredView(source, R.id.cb_pwd_visible, "field 'mCbPwdVisible' and method 'onViewClick'");
        target.mCbPwdVisible = Utils.castView(view, R.id.cb_pwd_visible, "field 'mCbPwdVisible'", CheckBox.class);
        view7f08005e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'mTvLoginTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Fails on a second unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mCetLoginPhone = null;
        target.mCetLoginPwd = null;
        target.mTvRetrievePwd = null;
        target.mBtnLogin = null;
        target.mTvChangeLoginType = null;
        target.mTvUserProtocol = null;
        target.mLlLoginPwd = null;
        target.tvRegister = null;
        target.mCbPwdVisible = null;
        target.mTvLoginTitle = null;

        // Removing the listeners drops the anonymous classes, which hold references to the
        // activity through target.
        view7f080275.setOnClickListener(null);
        view7f080275 = null;
        view7f080057.setOnClickListener(null);
        view7f080057 = null;
        view7f080229.setOnClickListener(null);
        view7f080229 = null;
        view7f08026f.setOnClickListener(null);
        view7f08026f = null;
        view7f08005e.setOnClickListener(null);
        view7f08005e = null;
    }
}
