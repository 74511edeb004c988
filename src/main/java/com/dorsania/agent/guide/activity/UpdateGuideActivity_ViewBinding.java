/*
 * Fills the activity's ViewPager field from the inflated layout when constructed and nulls it on
 * unbind; a second unbind throws because target is cleared first.
 */
package com.dorsania.agent.guide.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;

public class UpdateGuideActivity_ViewBinding implements Unbinder {
  private UpdateGuideActivity target;

  public UpdateGuideActivity_ViewBinding(UpdateGuideActivity target, View source) {
    this.target = target;

    // Throws instead of leaving the field null if view_page is missing or is not a ViewPager.
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UpdateGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPage = null;
  }
}
