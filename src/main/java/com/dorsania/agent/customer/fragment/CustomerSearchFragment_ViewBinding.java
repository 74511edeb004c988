/*
 * Binds the seven view fields of CustomerSearchFragment from an inflated layout, wires its
 * clear-history icon, and undoes both on unbind. The constructor looks each view up by ID in
 * source and casts it, failing with the given field text if a required view is absent or of
 * another type; the fragment's fields stay null until it runs.
 */
package com.dorsania.agent.customer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;

public class CustomerSearchFragment_ViewBinding implements Unbinder {
  private CustomerSearchFragment target;

  /**
   * Keeps the clear icon so unbind can remove the click listener set on it.
   */
  private View view7f0800e5;

  @UiThread
  public CustomerSearchFragment_ViewBinding(final CustomerSearchFragment target, View source) {
    this.target = target;

    View view;
    target.mMrvResult = Utils.findRequiredViewAsType(source, R.id.mrv_result, "field 'mMrvResult'", MultiRecyclerView.class);
    target.tvHistoryTip = Utils.findRequiredViewAsType(source, R.id.tv_history_tip, "field 'tvHistoryTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_history_clear, "field 'ivHistoryClear' and method 'onViewClicked'");
    target.ivHistoryClear = Utils.castView(view, R.id.iv_history_clear, "field 'ivHistoryClear'", ImageView.class);
    view7f0800e5 = view;
    // The debouncing listener drops repeat taps that arrive in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rcvHistory = Utils.findRequiredViewAsType(source, R.id.rcv_history, "field 'rcvHistory'", RecyclerView.class);
    target.tvEmptySearchKeywordTextTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_search_keyword_text_tip, "field 'tvEmptySearchKeywordTextTip'", TextView.class);
    target.llSearchKeywordEmptyRoot = Utils.findRequiredViewAsType(source, R.id.ll_search_keyword_empty_root, "field 'llSearchKeywordEmptyRoot'", LinearLayout.class);
    target.clSearchRoot = Utils.findRequiredViewAsType(source, R.id.cl_search_root, "field 'clSearchRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSearchFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null again, so the fragment must not touch them
    // once unbound.
    target.mMrvResult = null;
    target.tvHistoryTip = null;
    target.ivHistoryClear = null;
    target.rcvHistory = null;
    target.tvEmptySearchKeywordTextTip = null;
    target.llSearchKeywordEmptyRoot = null;
    target.clSearchRoot = null;

    view7f0800e5.setOnClickListener(null);
    view7f0800e5 = null;
  }
}
