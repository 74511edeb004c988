/*
 * Finds the progress bar, web view frame and toolbar in the inflated layout and assigns them to
 * EWebViewActivity's fields, throwing if any is missing. unbind clears them once and throws if
 * called again.
 */
package com.dorsania.agent.common.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.widget.WebViewProgressBar;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

public class EWebViewActivity_ViewBinding implements Unbinder {
  private EWebViewActivity target;

  public EWebViewActivity_ViewBinding(EWebViewActivity target, View source) {
    this.target = target;

    // The web view itself is not bound here; the activity creates it in initView and adds it to
    // this frame.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progress_bar, "field 'mProgressBar'", WebViewProgressBar.class);
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.web_view_layout, "field 'mWebViewLayout'", FrameLayout.class);
    target.mKToolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mKToolBarLayout'", KToolBarLayout.class);
  }

  @Override
  public void unbind() {
    EWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebViewLayout = null;
    target.mKToolBarLayout = null;
  }
}
