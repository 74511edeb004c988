/*
 * Fills IdentifyOfAlipayFragment's five view fields with views found by id under the source view,
 * and sends clicks on the confirm button to onViewClicked. The constructor throws if any id is
 * missing from the layout. unbind nulls every field and removes the click listener, so the
 * fragment must not use these fields afterwards.
 */
package com.dorsania.agent.identify.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.ImgValidateCodeLayout;
import com.dorsania.agent.common.widget.SmsValidateCodeLayout;
import com.dorsania.agent.identify.R;

public class IdentifyOfAlipayFragment_ViewBinding implements Unbinder {
  private IdentifyOfAlipayFragment target;

  /**
   * Kept apart from target.tvIdentifyOk so that unbind can still remove the click listener after
   * that field is nulled.
   */
  private View tvIdentifyOkClickable;

  public IdentifyOfAlipayFragment_ViewBinding(final IdentifyOfAlipayFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when R.id.tvIdentifyOk is absent. The
    // raw view is kept so a listener can be attached before castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvIdentifyOk, "field 'tvIdentifyOk' and method 'onViewClicked'");
    target.tvIdentifyOk = Utils.castView(view, R.id.tvIdentifyOk, "field 'tvIdentifyOk'", TextView.class);
    tvIdentifyOkClickable = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one is handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCetAccount = Utils.findRequiredViewAsType(source, R.id.mCetAccount, "field 'mCetAccount'", ClearEditText.class);
    target.mCetName = Utils.findRequiredViewAsType(source, R.id.mCetName, "field 'mCetName'", ClearEditText.class);
    target.mSmsValidateCodeLayout = Utils.findRequiredViewAsType(source, R.id.mSmsValidateCodeLayout, "field 'mSmsValidateCodeLayout'", SmsValidateCodeLayout.class);
    target.mImgValidateCodeLayout = Utils.findRequiredViewAsType(source, R.id.mImgValidateCodeLayout, "field 'mImgValidateCodeLayout'", ImgValidateCodeLayout.class);
  }

  @Override
  public void unbind() {
    IdentifyOfAlipayFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIdentifyOk = null;
    target.mCetAccount = null;
    target.mCetName = null;
    target.mSmsValidateCodeLayout = null;
    target.mImgValidateCodeLayout = null;

    tvIdentifyOkClickable.setOnClickListener(null);
    tvIdentifyOkClickable = null;
  }
}
