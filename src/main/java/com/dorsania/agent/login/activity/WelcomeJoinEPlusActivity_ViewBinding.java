/*
 * Binds WelcomeJoinEPlusActivity's toolbar, both images and the skip text from the source view,
 * and sends clicks on the skip text to onJumpClick. unbind nulls those fields, detaches the
 * listener and throws if it is called twice.
 */
package com.dorsania.agent.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

public class WelcomeJoinEPlusActivity_ViewBinding implements Unbinder {
  private WelcomeJoinEPlusActivity target;

  /**
   * The skip view is held here so unbind can remove its click listener after the activity's fields
   * are cleared.
   */
  private View mTvJumpView;

  public WelcomeJoinEPlusActivity_ViewBinding(final WelcomeJoinEPlusActivity target, View source) {
    this.target = target;

    View view;
    target.mTtoolbar = Utils.findRequiredViewAsType(source, R.id.ttoolbar, "field 'mTtoolbar'", KToolBarLayout.class);
    target.mSdvWelcome = Utils.findRequiredViewAsType(source, R.id.sdv_welcome, "field 'mSdvWelcome'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'mTvJump' and method 'onJumpClick'");
    target.mTvJump = Utils.castView(view, R.id.tv_jump, "field 'mTvJump'", TextView.class);
    mTvJumpView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession before they reach
    // onJumpClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpClick(p0);
      }
    });
    target.mSdvQrcode = Utils.findRequiredViewAsType(source, R.id.sdv_qrcode, "field 'mSdvQrcode'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    WelcomeJoinEPlusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTtoolbar = null;
    target.mSdvWelcome = null;
    target.mTvJump = null;
    target.mSdvQrcode = null;

    mTvJumpView.setOnClickListener(null);
    mTvJumpView = null;
  }
}
