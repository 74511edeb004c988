/*
 * Fills the eight widget fields of WalletAdapter.HeadViewHolder from the item view when
 * constructed, and sets them back to null in unbind. It holds the holder only until unbind runs.
 */
package com.dorsania.agent.wallet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;

public class WalletAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private WalletAdapter.HeadViewHolder target;

  @UiThread
  public WalletAdapter$HeadViewHolder_ViewBinding(WalletAdapter.HeadViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent or
    // the view has another type. The layout must therefore contain all eight ids.
    target.tvEAmount = Utils.findRequiredViewAsType(source, R.id.iaw_tv_amount, "field 'tvEAmount'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.iaf_tv_amount_more, "field 'tvMore'", TextView.class);
    target.tvEAvailable = Utils.findRequiredViewAsType(source, R.id.iaf_tv_amount_available, "field 'tvEAvailable'", TextView.class);
    target.tvApplayForPresentation = Utils.findRequiredViewAsType(source, R.id.iaf_tv_amount_application, "field 'tvApplayForPresentation'", TextView.class);
    target.tvMoneyFrozen = Utils.findRequiredViewAsType(source, R.id.iwh_tv_amount_frozen, "field 'tvMoneyFrozen'", TextView.class);
    target.tvAccoutStatus = Utils.findRequiredViewAsType(source, R.id.iwf_tv_presentation, "field 'tvAccoutStatus'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iwf_iv_delete, "field 'ivDelete'", ImageView.class);
    target.rlAccountStatusTips = Utils.findRequiredViewAsType(source, R.id.wa_rl_account_status, "field 'rlAccountStatusTips'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WalletAdapter.HeadViewHolder target = this.target;
    // The target is cleared right after this check, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views once unbinding is done.
    target.tvEAmount = null;
    target.tvMore = null;
    target.tvEAvailable = null;
    target.tvApplayForPresentation = null;
    target.tvMoneyFrozen = null;
    target.tvAccoutStatus = null;
    target.ivDelete = null;
    target.rlAccountStatusTips = null;
  }
}
