/*
 * Connects the layout views to AbsEnterSmsActivity's fields and wires the resend text view to
 * onViewClick through a debouncing listener. The constructor throws if any required view is
 * missing or has the wrong type. unbind may run only once, and it clears every bound field and the
 * click listener so the activity is no longer referenced.
 */
package com.dorsania.agent.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

public class AbsEnterSmsActivity_ViewBinding implements Unbinder {
  private AbsEnterSmsActivity target;

  /**
   * Keeps the resend view so that unbind can remove its click listener.
   */
  private View view2131231347;

  public AbsEnterSmsActivity_ViewBinding(final AbsEnterSmsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", KToolBarLayout.class);
    target.mTvEnterSmsTitle = Utils.findRequiredViewAsType(source, R.id.tv_enter_sms_title, "field 'mTvEnterSmsTitle'", TextView.class);
    target.mTvSmsSendTip = Utils.findRequiredViewAsType(source, R.id.tv_sms_send_tip, "field 'mTvSmsSendTip'", TextView.class);
    target.mEtOne = Utils.findRequiredViewAsType(source, R.id.et_one, "field 'mEtOne'", EditText.class);
    target.mEtTwo = Utils.findRequiredViewAsType(source, R.id.et_two, "field 'mEtTwo'", EditText.class);
    target.mEtThree = Utils.findRequiredViewAsType(source, R.id.et_three, "field 'mEtThree'", EditText.class);
    target.mEtFour = Utils.findRequiredViewAsType(source, R.id.et_four, "field 'mEtFour'", EditText.class);
    target.mEtFive = Utils.findRequiredViewAsType(source, R.id.et_five, "field 'mEtFive'", EditText.class);
    target.mEtSix = Utils.findRequiredViewAsType(source, R.id.et_six, "field 'mEtSix'", EditText.class);
    // One view serves as both the field and the click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'mTvResend' and method 'onViewClick'");
    target.mTvResend = Utils.castView(view, R.id.tv_resend, "field 'mTvResend'", TextView.class);
    view2131231347 = view;
    // Debouncing ignores a second click that arrives in quick succession, which limits duplicate
    // resend requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AbsEnterSmsActivity target = this.target;
    // A second unbind call throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvEnterSmsTitle = null;
    target.mTvSmsSendTip = null;
    target.mEtOne = null;
    target.mEtTwo = null;
    target.mEtThree = null;
    target.mEtFour = null;
    target.mEtFive = null;
    target.mEtSix = null;
    target.mTvResend = null;

    view2131231347.setOnClickListener(null);
    view2131231347 = null;
  }
}
