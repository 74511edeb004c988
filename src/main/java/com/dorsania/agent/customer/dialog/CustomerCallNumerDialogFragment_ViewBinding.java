/*
 * Looks up the dialog's three text views by id and stores them in its fields. It routes clicks on
 * the back and call views to onViewClicked through ButterKnife's debouncing listener, which drops
 * rapid repeat clicks. unbind reverses this once, clearing the fields and detaching both
 * listeners.
 */
package com.dorsania.agent.customer.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;

public class CustomerCallNumerDialogFragment_ViewBinding implements Unbinder {
  private CustomerCallNumerDialogFragment target;

  /**
   * Kept so unbind can remove the back view's click listener.
   */
  private View view7f08021b;

  /**
   * Kept so unbind can remove the call view's click listener.
   */
  private View view7f080226;

  public CustomerCallNumerDialogFragment_ViewBinding(
      final CustomerCallNumerDialogFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the layout.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view7f08021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_number, "field 'tvCallNumber' and method 'onViewClicked'");
    target.tvCallNumber = Utils.castView(view, R.id.tv_call_number, "field 'tvCallNumber'", TextView.class);
    view7f080226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerCallNumerDialogFragment target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvBack = null;
    target.tvCallNumber = null;

    view7f08021b.setOnClickListener(null);
    view7f08021b = null;
    view7f080226.setOnClickListener(null);
    view7f080226 = null;
  }
}
