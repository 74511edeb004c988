/*
 * Connects the four view fields of WalletAccountFlowListActivity to the views with matching ids
 * under a source view, and clears them again. The constructor looks each one up with
 * findRequiredViewAsType, which fails when a view is missing or has another type. unbind drops the
 * target and sets the fields to null.
 */
package com.dorsania.agent.wallet.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

public class WalletAccountFlowListActivity_ViewBinding implements Unbinder {
  private WalletAccountFlowListActivity target;

  @UiThread
  public WalletAccountFlowListActivity_ViewBinding(WalletAccountFlowListActivity target,
      View source) {
    this.target = target;

    target.recyclerDetailList = Utils.findRequiredViewAsType(source, R.id.recycler_detail_list, "field 'recyclerDetailList'", MultiRecyclerView.class);
    target.llRootEmptyTips = Utils.findRequiredViewAsType(source, R.id.ll_root_empty_tips, "field 'llRootEmptyTips'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.m_toolbar, "field 'mToolBar'", KToolBarLayout.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAccountFlowListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated call stops at the check above.
    this.target = null;

    target.recyclerDetailList = null;
    target.llRootEmptyTips = null;
    target.mToolBar = null;
    target.tvEmptyText = null;
  }
}
