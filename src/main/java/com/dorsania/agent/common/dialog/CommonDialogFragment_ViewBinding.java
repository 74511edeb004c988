/*
 * Connects CommonDialogFragment's annotated TextView fields to the views under a given root and
 * routes clicks on the three buttons to its onViewClick. The constructor looks up each view by id
 * and fills the matching field. For each clickable view it also installs a debouncing click
 * listener and remembers the view. unbind then clears the fields and removes those listeners, and
 * it may run only once per binding.
 */
package com.dorsania.agent.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.dorsania.agent.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommonDialogFragment_ViewBinding implements Unbinder {
  private CommonDialogFragment target;

  /**
   * Kept so unbind can remove the click listeners after the target's fields have been cleared.
   */
  private View cancelView;
  private View confirmView;
  private View singleConfirmView;

  @UiThread
  public CommonDialogFragment_ViewBinding(final CommonDialogFragment target, View source) {
    this.target = target;

    // Butter Knife throws an IllegalStateException naming the field when the id is absent or the
    // view is not a TextView.
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "field 'tvDialogCancel' and method 'onViewClick'");
    target.tvDialogCancel = Utils.castView(view, R.id.tv_dialog_cancel, "field 'tvDialogCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener drops repeated clicks until it re-enables on the next main-thread
    // pass, so a double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "field 'tvDialogConfirm' and method 'onViewClick'");
    target.tvDialogConfirm = Utils.castView(view, R.id.tv_dialog_confirm, "field 'tvDialogConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_single_confirm, "field 'tvSingleConfirm' and method 'onViewClick'");
    target.tvSingleConfirm = Utils.castView(view, R.id.tv_single_confirm, "field 'tvSingleConfirm'", TextView.class);
    singleConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialogFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first so the check above catches repeat calls, while the cleanup below
    // works through the local copy.
    this.target = null;

    target.tvDialogContent = null;
    target.tvDialogCancel = null;
    target.tvDialogConfirm = null;
    target.tvSingleConfirm = null;
    target.tvDialogTitle = null;

    // Detaching the listeners stops the views from holding references back to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    singleConfirmView.setOnClickListener(null);
    singleConfirmView = null;
  }
}
