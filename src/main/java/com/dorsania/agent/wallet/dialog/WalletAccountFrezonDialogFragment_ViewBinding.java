/*
 * Connects WalletAccountFrezonDialogFragment to its inflated layout. The constructor looks up
 * three TextViews by id and stores them in the fragment's fields. It sends clicks on the back and
 * contact-service views to the fragment's onViewClicked through DebouncingOnClickListener, which
 * ignores repeat clicks posted in the same frame. unbind reverses all of this and may run only
 * once.
 */
package com.dorsania.agent.wallet.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;

public class WalletAccountFrezonDialogFragment_ViewBinding implements Unbinder {
  private WalletAccountFrezonDialogFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been cleared.
   */
  private View tvBackView;

  private View tvContactServiceView;

  public WalletAccountFrezonDialogFragment_ViewBinding(WalletAccountFrezonDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent from the layout, quoting the given
    // description in the message.
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_service, "field 'tvContactService' and method 'onViewClicked'");
    target.tvContactService = Utils.castView(view, R.id.tv_contact_service, "field 'tvContactService'", TextView.class);
    tvContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletAccountFrezonDialogFragment target = this.target;
    // A second unbind throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogContent = null;
    target.tvBack = null;
    target.tvContactService = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvContactServiceView.setOnClickListener(null);
    tvContactServiceView = null;
  }
}
