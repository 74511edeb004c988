/*
 * Fills the five row widgets of WalletAdapter.ListItemHolder from the item view, and clears them
 * in unbind. It uses the same ids as the flow-list item layout.
 */
package com.dorsania.agent.wallet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;

public class WalletAdapter$ListItemHolder_ViewBinding implements Unbinder {
  private WalletAdapter.ListItemHolder target;

  @UiThread
  public WalletAdapter$ListItemHolder_ViewBinding(WalletAdapter.ListItemHolder target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing or the view has the wrong
    // type, so the inflated layout must contain all five.
    target.mTvflowTime = Utils.findRequiredViewAsType(source, R.id.iwaf_tv_flow_time, "field 'mTvflowTime'", TextView.class);
    target.mTvflowMoney = Utils.findRequiredViewAsType(source, R.id.iwaf_tv_flow_money, "field 'mTvflowMoney'", TextView.class);
    target.mTvflowType = Utils.findRequiredViewAsType(source, R.id.iwaf_tv_flow_type, "field 'mTvflowType'", TextView.class);
    target.mIvflowType = Utils.findRequiredViewAsType(source, R.id.iwaf_iv_flow_type, "field 'mIvflowType'", ImageView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.iawf_ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WalletAdapter.ListItemHolder target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvflowTime = null;
    target.mTvflowMoney = null;
    target.mTvflowType = null;
    target.mIvflowType = null;
    target.mLlRoot = null;
  }
}
