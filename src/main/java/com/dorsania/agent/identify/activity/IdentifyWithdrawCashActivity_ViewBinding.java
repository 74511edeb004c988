/*
 * Assigns the activity's ViewPager from the layout by ID; unbind clears it.
 */
package com.dorsania.agent.identify.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import com.dorsania.agent.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IdentifyWithdrawCashActivity_ViewBinding implements Unbinder {
  private IdentifyWithdrawCashActivity target;

  @UiThread
  public IdentifyWithdrawCashActivity_ViewBinding(IdentifyWithdrawCashActivity target,
      View source) {
    this.target = target;

    // Throws if R.id.viewPager is missing from the layout.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyWithdrawCashActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
