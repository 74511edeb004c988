/*
 * Binds the bank search screen's view fields to their layout ids, wires its clear and cancel taps,
 * and undoes this on unbind. The constructor looks up each view under source and stores it in the
 * activity's field. unbind nulls those fields and detaches both click listeners, so it can run
 * only once per binding.
 */
package com.dorsania.agent.identify.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

public class IdentifyOfSearchBankListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private IdentifyOfSearchBankListActivity target;

  /**
   * Kept so unbind can remove the click listener from the clear icon; viewTvCancel plays the same
   * role for the cancel text.
   */
  private View viewIvClear;

  private View viewTvCancel;

  public IdentifyOfSearchBankListActivity_ViewBinding(final IdentifyOfSearchBankListActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'ivSearchIcon'", ImageView.class);
    target.mEtBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'mEtBank'", EditText.class);
    // A required lookup throws, naming the field, when the id is missing from the layout. The
    // clear and cancel views are first found as plain views, so the same view can be cast and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    viewIvClear = view;
    // Both listeners forward to onViewClicked, which tells the views apart by id;
    // DebouncingOnClickListener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvResultCount = Utils.findRequiredViewAsType(source, R.id.tv_result_count, "field 'tvResultCount'", TextView.class);
    target.rlSearchRoot = Utils.findRequiredViewAsType(source, R.id.rl_search_root, "field 'rlSearchRoot'", RelativeLayout.class);
    target.recyclerDetailList = Utils.findRequiredViewAsType(source, R.id.recycler_detail_list, "field 'recyclerDetailList'", MultiRecyclerView.class);
    target.tvEmptySearchKeywordTextTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_search_keyword_text_tip, "field 'tvEmptySearchKeywordTextTip'", TextView.class);
    target.llSearchKeywordEmptyRoot = Utils.findRequiredViewAsType(source, R.id.ll_search_keyword_empty_root, "field 'llSearchKeywordEmptyRoot'", LinearLayout.class);
    target.rlSearchResultRoot = Utils.findRequiredViewAsType(source, R.id.rl_search_result_root, "field 'rlSearchResultRoot'", LinearLayout.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", KToolBarLayout.class);
  }

  @Override
  public void unbind() {
    IdentifyOfSearchBankListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchIcon = null;
    target.mEtBank = null;
    target.mIvClear = null;
    target.tvCancel = null;
    target.tvSearch = null;
    target.tvResultCount = null;
    target.rlSearchRoot = null;
    target.recyclerDetailList = null;
    target.tvEmptySearchKeywordTextTip = null;
    target.llSearchKeywordEmptyRoot = null;
    target.rlSearchResultRoot = null;
    target.ivEmptyIcon = null;
    target.toolbar = null;

    // Detaching the listeners stops later taps from reaching onViewClicked after unbind.
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
