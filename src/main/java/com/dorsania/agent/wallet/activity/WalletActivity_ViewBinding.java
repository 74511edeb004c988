/*
 * Connects the list and toolbar fields of WalletActivity to the views with those ids under a
 * source view. findRequiredViewAsType fails when one is missing or of another type, and unbind
 * sets both fields to null.
 */
package com.dorsania.agent.wallet.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.recyclerViewPayment = Utils.findRequiredViewAsType(source, R.id.recycler_view_payment, "field 'recyclerViewPayment'", MultiRecyclerView.class);
    target.mKToolbarLayout = Utils.findRequiredViewAsType(source, R.id.m_toolbar, "field 'mKToolbarLayout'", KToolBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPayment = null;
    target.mKToolbarLayout = null;
  }
}
