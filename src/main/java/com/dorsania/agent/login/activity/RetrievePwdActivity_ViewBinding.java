/*
 * Binds RetrievePwdActivity's view fields from a source view by id and routes clicks on both
 * buttons to onViewClick through ButterKnife's DebouncingOnClickListener. unbind nulls those
 * fields, detaches the listeners and may run only once.
 */
package com.dorsania.agent.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

public class RetrievePwdActivity_ViewBinding implements Unbinder {
  private RetrievePwdActivity target;

  /**
   * The two button views are kept here so unbind can still detach their click listeners after the
   * activity's own fields are nulled.
   */
  private View mBtnGetVerifyCodeView;

  private View mBtnPwdConfirmView;

  public RetrievePwdActivity_ViewBinding(final RetrievePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing from the layout or has another view
    // type, so layout ids and field types must stay in step.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", KToolBarLayout.class);
    target.mCetRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'mCetRegisterPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode' and method 'onViewClick'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode'", Button.class);
    mBtnGetVerifyCodeView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap does not reach onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mLlPhoneRoot = Utils.findRequiredViewAsType(source, R.id.ll_phone_root, "field 'mLlPhoneRoot'", LinearLayout.class);
    target.mCetPwd = Utils.findRequiredViewAsType(source, R.id.cet_pwd, "field 'mCetPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pwd_confirm, "field 'mBtnPwdConfirm' and method 'onViewClick'");
    target.mBtnPwdConfirm = Utils.castView(view, R.id.btn_pwd_confirm, "field 'mBtnPwdConfirm'", Button.class);
    mBtnPwdConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mLlPwdRoot = Utils.findRequiredViewAsType(source, R.id.ll_pwd_root, "field 'mLlPwdRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RetrievePwdActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCetRegisterPhone = null;
    target.mBtnGetVerifyCode = null;
    target.mLlPhoneRoot = null;
    target.mCetPwd = null;
    target.mBtnPwdConfirm = null;
    target.mLlPwdRoot = null;

    mBtnGetVerifyCodeView.setOnClickListener(null);
    mBtnGetVerifyCodeView = null;
    mBtnPwdConfirmView.setOnClickListener(null);
    mBtnPwdConfirmView = null;
  }
}
