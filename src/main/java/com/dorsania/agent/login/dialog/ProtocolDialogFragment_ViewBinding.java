/*
 * Links ProtocolDialogFragment's three view fields to the views with the matching ids in the
 * inflated layout, and sends taps on the disagree and agree views to onViewClick. The constructor
 * must run before the fragment reads those fields. unbind undoes all of it and may run only once.
 */
package com.dorsania.agent.login.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;

public class ProtocolDialogFragment_ViewBinding implements Unbinder {
  private ProtocolDialogFragment target;

  /**
   * Kept only so unbind can detach the click listener. view7f08023b holds the disagree view and
   * view7f080237 the agree view.
   */
  private View view7f08023b;

  private View view7f080237;

  @UiThread
  public ProtocolDialogFragment_ViewBinding(final ProtocolDialogFragment target, View source) {
    this.target = target;

    View view;
    // The required-view helpers throw if the id is absent or the type does not match, naming the
    // field in the message.
    target.mTvProtocolTextTip = Utils.findRequiredViewAsType(source, R.id.tv_protocol_text_tip, "field 'mTvProtocolTextTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_disagree, "field 'mTvDialogDisagree' and method 'onViewClick'");
    target.mTvDialogDisagree = Utils.castView(view, R.id.tv_dialog_disagree, "field 'mTvDialogDisagree'", TextView.class);
    view7f08023b = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick, so a double tap
    // reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_agree, "field 'mTvDialogAgree' and method 'onViewClick'");
    target.mTvDialogAgree = Utils.castView(view, R.id.tv_dialog_agree, "field 'mTvDialogAgree'", TextView.class);
    view7f080237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind sees null and throws.
    this.target = null;

    target.mTvProtocolTextTip = null;
    target.mTvDialogDisagree = null;
    target.mTvDialogAgree = null;

    // Removing the listeners leaves the views holding no reference to the fragment.
    view7f08023b.setOnClickListener(null);
    view7f08023b = null;
    view7f080237.setOnClickListener(null);
    view7f080237 = null;
  }
}
