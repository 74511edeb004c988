/*
 * Connects WalletWithdrawApplyTipDialogFragment to its inflated layout. The constructor finds
 * tvNumber, tvBack and tvToApplyDetail by id and assigns them to the fragment. It routes clicks on
 * the latter two to onViewClicked through DebouncingOnClickListener, which drops repeat clicks
 * posted within one frame. unbind clears those fields and listeners and throws if called a second
 * time.
 */
package com.dorsania.agent.wallet.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;

public class WalletWithdrawApplyTipDialogFragment_ViewBinding implements Unbinder {
  private WalletWithdrawApplyTipDialogFragment target;

  private View tvBackView;

  private View tvToApplyDetailView;

  public WalletWithdrawApplyTipDialogFragment_ViewBinding(
      WalletWithdrawApplyTipDialogFragment target, View source) {
    this.target = target;

    View view;
    // tvNumber is only looked up and assigned; no click listener is attached to it.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_apply_detail, "field 'tvToApplyDetail' and method 'onViewClicked'");
    target.tvToApplyDetail = Utils.castView(view, R.id.tv_to_apply_detail, "field 'tvToApplyDetail'", TextView.class);
    tvToApplyDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletWithdrawApplyTipDialogFragment target = this.target;
    // Clearing target first is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvBack = null;
    target.tvToApplyDetail = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvToApplyDetailView.setOnClickListener(null);
    tvToApplyDetailView = null;
  }
}
