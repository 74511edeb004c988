/*
 * Fills the title, price and quantity fields of WalletDetailInfoProductAdapter.ItemHolder from its
 * item view, and clears them on unbind.
 */
package com.dorsania.agent.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;

public class WalletDetailInfoProductAdapter$ItemHolder_ViewBinding implements Unbinder {
  private WalletDetailInfoProductAdapter.ItemHolder target;

  @UiThread
  public WalletDetailInfoProductAdapter$ItemHolder_ViewBinding(WalletDetailInfoProductAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type fails here with an error naming the field, when the holder
    // is created.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.idp_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.idp_tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvQty = Utils.findRequiredViewAsType(source, R.id.idp_tv_qty, "field 'mTvQty'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletDetailInfoProductAdapter.ItemHolder target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvQty = null;
  }
}
