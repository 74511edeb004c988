/*
 * Fills IdentifyOfBankFragment's nine view fields with views found by id under the source view,
 * and sends clicks on both the bank row and the confirm button to the same onViewClicked, which
 * tells them apart by id. The constructor throws if any of the nine ids is missing from the
 * layout. unbind nulls every field and removes both click listeners, and it can run only once.
 */
package com.dorsania.agent.identify.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.SmsValidateCodeLayout;
import com.dorsania.agent.identify.R;

public class IdentifyOfBankFragment_ViewBinding implements Unbinder {
  private IdentifyOfBankFragment target;

  /**
   * The clickable views are held apart from the target's fields so their listeners can be removed
   * after those fields are nulled.
   */
  private View rlChoiceBankClickable;

  private View tvIdentifyOkClickable;

  public IdentifyOfBankFragment_ViewBinding(final IdentifyOfBankFragment target, View source) {
    this.target = target;

    View view;
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    // findRequiredView returns the raw view so a listener can be attached, and castView then
    // checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rlChoiceBank, "field 'rlChoiceBank' and method 'onViewClicked'");
    target.rlChoiceBank = Utils.castView(view, R.id.rlChoiceBank, "field 'rlChoiceBank'", RelativeLayout.class);
    rlChoiceBankClickable = view;
    // Both listeners pass on the clicked view itself, so onViewClicked branches on
    // R.id.rlChoiceBank versus R.id.tvIdentifyOk. The debouncing drops a second click that arrives
    // before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCetBankNumber = Utils.findRequiredViewAsType(source, R.id.mCetBankNumber, "field 'mCetBankNumber'", ClearEditText.class);
    target.mCetBankOfUsername = Utils.findRequiredViewAsType(source, R.id.mCetBankOfUsername, "field 'mCetBankOfUsername'", ClearEditText.class);
    // The same pattern as the bank row: the raw view is kept for its listener, and the cast checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvIdentifyOk, "field 'tvIdentifyOk' and method 'onViewClicked'");
    target.tvIdentifyOk = Utils.castView(view, R.id.tvIdentifyOk, "field 'tvIdentifyOk'", TextView.class);
    tvIdentifyOkClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvContentTips = Utils.findRequiredViewAsType(source, R.id.tvContentTips, "field 'tvContentTips'", TextView.class);
    target.mSmsValidateCodeLayout = Utils.findRequiredViewAsType(source, R.id.mSmsValidateCodeLayout, "field 'mSmsValidateCodeLayout'", SmsValidateCodeLayout.class);
  }

  @Override
  public void unbind() {
    IdentifyOfBankFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind trips this guard instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
    target.ivNext = null;
    target.rlChoiceBank = null;
    target.mCetBankNumber = null;
    target.mCetBankOfUsername = null;
    target.tvIdentifyOk = null;
    target.tvTips = null;
    target.tvContentTips = null;
    target.mSmsValidateCodeLayout = null;

    // The listeners are removed through the saved views, because the target's fields are already
    // null at this point.
    rlChoiceBankClickable.setOnClickListener(null);
    rlChoiceBankClickable = null;
    tvIdentifyOkClickable.setOnClickListener(null);
    tvIdentifyOkClickable = null;
  }
}
