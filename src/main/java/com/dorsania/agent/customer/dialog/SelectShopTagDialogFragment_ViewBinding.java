/*
 * Looks up the tag dialog's four views by id and stores them in its fields. It routes clicks on
 * the flow layout, cancel and sure views to onViewClicked through ButterKnife's debouncing
 * listener, which drops rapid repeat clicks. llShareRoot is only looked up and gets no listener.
 * unbind clears all four fields and detaches the three listeners, and it can run only once.
 */
package com.dorsania.agent.customer.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.customer.widget.flowLayout.TagFlowLayout;

public class SelectShopTagDialogFragment_ViewBinding implements Unbinder {
  private SelectShopTagDialogFragment target;

  /**
   * Held so unbind can remove the flow layout's click listener.
   */
  private View view7f0800d1;

  /**
   * Held so unbind can remove the cancel view's click listener.
   */
  private View view7f080227;

  /**
   * Held so unbind can remove the sure view's click listener.
   */
  private View view7f080288;

  public SelectShopTagDialogFragment_ViewBinding(final SelectShopTagDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_tagflowlayout, "field 'idTagflowlayout' and method 'onViewClicked'");
    target.idTagflowlayout = Utils.castView(view, R.id.id_tagflowlayout, "field 'idTagflowlayout'", TagFlowLayout.class);
    view7f0800d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f080227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A required lookup only: a missing id throws here, but no click handling is attached.
    target.llShareRoot = Utils.findRequiredViewAsType(source, R.id.ll_share_root, "field 'llShareRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view7f080288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectShopTagDialogFragment target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idTagflowlayout = null;
    target.tvCancel = null;
    target.llShareRoot = null;
    target.tvSure = null;

    // Listeners are removed through these stored views rather than the target's fields, which were
    // set to null just above.
    view7f0800d1.setOnClickListener(null);
    view7f0800d1 = null;
    view7f080227.setOnClickListener(null);
    view7f080227 = null;
    view7f080288.setOnClickListener(null);
    view7f080288 = null;
  }
}
