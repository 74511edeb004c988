/*
 * Binds WithdrawApplyActivity's view fields to views in the given source by id and routes clicks
 * on the account text, the apply button and the info icon to onViewClicked. The constructor fills
 * every field and keeps the three clickable views. unbind reverses this by clearing the fields and
 * detaching those listeners, and it may run only once per binding.
 */
package com.dorsania.agent.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.SmsValidateCodeLayout;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

public class WithdrawApplyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private WithdrawApplyActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View withdrawAccountView;

  private View applyWithdrawView;

  private View withdrawInfoView;

  public WithdrawApplyActivity_ViewBinding(WithdrawApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent; the description
    // names both the field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.tv_withdraw_account, "field 'tvWithdrawAccount' and method 'onViewClicked'");
    target.tvWithdrawAccount = Utils.castView(view, R.id.tv_withdraw_account, "field 'tvWithdrawAccount'", TextView.class);
    withdrawAccountView = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so one burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are found and cast in one step.
    target.rlWithdrawAccount = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_account, "field 'rlWithdrawAccount'", RelativeLayout.class);
    target.mCetWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.cet_withdraw_money, "field 'mCetWithdrawMoney'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_withdraw, "field 'tvApplyWithdraw' and method 'onViewClicked'");
    target.tvApplyWithdraw = Utils.castView(view, R.id.tv_apply_withdraw, "field 'tvApplyWithdraw'", TextView.class);
    applyWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvGetSmsNumberTips = Utils.findRequiredViewAsType(source, R.id.tv_get_sms_number_tips, "field 'tvGetSmsNumberTips'", TextView.class);
    target.mSmsValidateCodeLayout = Utils.findRequiredViewAsType(source, R.id.smsValidateCodeLayout, "field 'mSmsValidateCodeLayout'", SmsValidateCodeLayout.class);
    target.tvAmountLowestTips = Utils.findRequiredViewAsType(source, R.id.tv_amount_lowest_tips, "field 'tvAmountLowestTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_to_withdraw_info, "field 'ivToWithdrawInfo' and method 'onViewClicked'");
    target.ivToWithdrawInfo = Utils.castView(view, R.id.iv_to_withdraw_info, "field 'ivToWithdrawInfo'", ImageView.class);
    withdrawInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mKToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mKToolbarLayout'", KToolBarLayout.class);
  }

  @Override
  public void unbind() {
    WithdrawApplyActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWithdrawAccount = null;
    target.rlWithdrawAccount = null;
    target.mCetWithdrawMoney = null;
    target.tvApplyWithdraw = null;
    target.tvGetSmsNumberTips = null;
    target.mSmsValidateCodeLayout = null;
    target.tvAmountLowestTips = null;
    target.ivToWithdrawInfo = null;
    target.mKToolbarLayout = null;

    // Removing the listeners stops the views from holding the activity through the click
    // callbacks.
    withdrawAccountView.setOnClickListener(null);
    withdrawAccountView = null;
    applyWithdrawView.setOnClickListener(null);
    applyWithdrawView = null;
    withdrawInfoView.setOnClickListener(null);
    withdrawInfoView = null;
  }
}
