/*
 * Connects HomeTeachSearchDialogFragment to its layout: it assigns mClearEt and mSearchRv from the
 * root view and routes clicks on iv_return and tv_clear to viewClick. The two clickable views are
 * kept in fields so unbind can remove their listeners, and unbind nulls the target first, so a
 * second call throws.
 */
package com.dorsania.agent.home.teach.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.ClearEditText;

public class HomeTeachSearchDialogFragment_ViewBinding implements Unbinder {
  private HomeTeachSearchDialogFragment target;

  private View view7f0800c0;

  private View view7f0800c2;

  @UiThread
  public HomeTeachSearchDialogFragment_ViewBinding(final HomeTeachSearchDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mClearEt = Utils.findRequiredViewAsType(source, R.id.clear_et, "field 'mClearEt'", ClearEditText.class);
    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'mSearchRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'viewClick'");
    view7f0800c0 = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so a rapid double
    // tap does not run viewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'viewClick'");
    view7f0800c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTeachSearchDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearEt = null;
    target.mSearchRv = null;

    // Listeners are removed as well as the fields nulled, so the views no longer call into the
    // fragment after unbind.
    view7f0800c0.setOnClickListener(null);
    view7f0800c0 = null;
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
  }
}
