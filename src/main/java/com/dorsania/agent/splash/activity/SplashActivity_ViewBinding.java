/*
 * Binds the splash skip text with ButterKnife. One lookup both assigns mTvTimeJumpTip and attaches
 * a debouncing click listener that forwards taps to onViewClicked. unbind clears the field,
 * detaches that listener and drops the target; a second unbind throws.
 */
package com.dorsania.agent.splash.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.dorsania.agent.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View jumpTipClickView;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_time_jump_tip, "field 'mTvTimeJumpTip' and method 'onViewClicked'");
    target.mTvTimeJumpTip = Utils.castView(view, R.id.tv_time_jump_tip, "field 'mTvTimeJumpTip'", TextView.class);
    // The view is kept so unbind can remove its click listener, which holds a reference to the
    // activity.
    jumpTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTimeJumpTip = null;

    jumpTipClickView.setOnClickListener(null);
    jumpTipClickView = null;
  }
}
