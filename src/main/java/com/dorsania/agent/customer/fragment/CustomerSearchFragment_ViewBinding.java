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

import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;

/**
 * Binds the fragment's view fields by id and routes clicks on ivHistoryClear to onViewClicked.
 * unbind may run only once.
 */
public class CustomerSearchFragment_ViewBinding implements Unbinder {
  private CustomerSearchFragment target;

  private View view7f0800e5;

  @UiThread
  public CustomerSearchFragment_ViewBinding(final CustomerSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    target.mMrvResult = Utils.findRequiredViewAsType(source, 2131231027, "field 'mMrvResult'", MultiRecyclerView.class);
    target.tvHistoryTip = Utils.findRequiredViewAsType(source, 2131231306, "field 'tvHistoryTip'", TextView.class);
    // The clear icon is kept in view7f0800e5 so unbind can remove its click listener. The
    // debouncing listener filters rapid repeat clicks.
    view = Utils.findRequiredView(source, 2131230949, "field 'ivHistoryClear' and method 'onViewClicked'");
    target.ivHistoryClear = Utils.castView(view, 2131230949, "field 'ivHistoryClear'", ImageView.class);
    view7f0800e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.rcvHistory = Utils.findRequiredViewAsType(source, 2131231088, "field 'rcvHistory'", RecyclerView.class);
    target.tvEmptySearchKeywordTextTip = Utils.findRequiredViewAsType(source, 2131231299, "field 'tvEmptySearchKeywordTextTip'", TextView.class);
    target.llSearchKeywordEmptyRoot = Utils.findRequiredViewAsType(source, 2131231008, "field 'llSearchKeywordEmptyRoot'", LinearLayout.class);
    target.clSearchRoot = Utils.findRequiredViewAsType(source, 2131230840, "field 'clSearchRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSearchFragment target = this.target;
    // A second unbind throws. After unbind, every bound field of the fragment is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
