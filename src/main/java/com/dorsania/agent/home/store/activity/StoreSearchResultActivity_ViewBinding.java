/*
 * Connects StoreSearchResultActivity's annotated view fields to views found under a source view
 * and routes clicks on the cancel text, clear icon and back icon to target.onViewClicked. Each
 * lookup carries a description string naming the field or method it serves. unbind undoes all of
 * this once: it nulls the target's fields, detaches the three listeners and refuses a second call.
 */
package com.dorsania.agent.home.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

public class StoreSearchResultActivity_ViewBinding implements Unbinder {
  private StoreSearchResultActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View tvSearchCancelView;
  private View ivClearSearchView;
  private View backView;

  @UiThread
  public StoreSearchResultActivity_ViewBinding(final StoreSearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", KToolBarLayout.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'mTvSearchCancel' and method 'onViewClicked'");
    target.mTvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'mTvSearchCancel'", TextView.class);
    tvSearchCancelView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession before forwarding
    // one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.mTvSearchCount = Utils.findRequiredViewAsType(source, R.id.tv_search_count, "field 'mTvSearchCount'", TextView.class);
    target.mLlSearchTitle = Utils.findRequiredViewAsType(source, R.id.ll_search_title, "field 'mLlSearchTitle'", LinearLayout.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'mIvClearSearch' and method 'onViewClicked'");
    target.mIvClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'mIvClearSearch'", ImageView.class);
    ivClearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });


    // The back icon has no field in the activity, so only its listener is set and kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

  }

  @Override
  public void unbind() {
    StoreSearchResultActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvSearch = null;
    target.mTvSearchCancel = null;
    target.mTvSearchCount = null;
    target.mLlSearchTitle = null;
    target.mRvSearch = null;
    target.mIvClearSearch = null;

    // Removing the listeners drops their references to the activity held by the views.
    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;

    ivClearSearchView.setOnClickListener(null);
    ivClearSearchView = null;

    backView.setOnClickListener(null);
    backView = null;

  }
}
