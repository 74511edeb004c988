/*
 * Binds the clear_et view found under the given root view into
 * HomeTeachSearchResultActivity.mClearEt, and unbind sets that field back to null.
 */
package com.dorsania.agent.home.teach;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.ClearEditText;

public class HomeTeachSearchResultActivity_ViewBinding implements Unbinder {
  private HomeTeachSearchResultActivity target;

  @UiThread
  public HomeTeachSearchResultActivity_ViewBinding(HomeTeachSearchResultActivity target,
      View source) {
    this.target = target;

    target.mClearEt = Utils.findRequiredViewAsType(source, R.id.clear_et, "field 'mClearEt'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    HomeTeachSearchResultActivity target = this.target;
    // The target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearEt = null;
  }
}
