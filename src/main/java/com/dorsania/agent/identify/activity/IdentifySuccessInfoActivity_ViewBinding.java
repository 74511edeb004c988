/*
 * Connects IdentifySuccessInfoActivity to its layout by looking up each required view by ID and
 * assigning it to the matching field. It also attaches a debounced click listener on the change
 * link that forwards to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.dorsania.agent.identify.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.dorsania.agent.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IdentifySuccessInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private IdentifySuccessInfoActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View tvChangeIdentifyInfoView;

  @UiThread
  public IdentifySuccessInfoActivity_ViewBinding(final IdentifySuccessInfoActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the ID is missing from the layout, naming both the field
    // and the method in its message.
    view = Utils.findRequiredView(source, R.id.tv_change_identify_info, "field 'tvChangeIdentifyInfo' and method 'onViewClicked'");
    target.tvChangeIdentifyInfo = Utils.castView(view, R.id.tv_change_identify_info, "field 'tvChangeIdentifyInfo'", TextView.class);
    tvChangeIdentifyInfoView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap shows one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvIdentifyName = Utils.findRequiredViewAsType(source, R.id.tv_identify_name, "field 'tvIdentifyName'", TextView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvIdentifyTypeTips = Utils.findRequiredViewAsType(source, R.id.tv_identify_type_tips, "field 'tvIdentifyTypeTips'", TextView.class);
    target.ivIdentifyTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_identify_type_icon, "field 'ivIdentifyTypeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifySuccessInfoActivity target = this.target;
    // A second call fails here instead of clearing fields on an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeIdentifyInfo = null;
    target.llRoot = null;
    target.tvIdentifyName = null;
    target.tvAccountName = null;
    target.tvNumber = null;
    target.tvIdentifyTypeTips = null;
    target.ivIdentifyTypeIcon = null;

    // Removing the listener drops the anonymous class's reference to the target activity.
    tvChangeIdentifyInfoView.setOnClickListener(null);
    tvChangeIdentifyInfoView = null;
  }
}
