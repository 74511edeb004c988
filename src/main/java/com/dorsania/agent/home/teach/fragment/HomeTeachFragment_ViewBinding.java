/*
 * Connects HomeTeachFragment to its layout. The constructor looks up the tab layout, pager, search
 * box and container by id, fails if any view is missing or of the wrong type, and routes
 * search-box clicks to onViewClicked. unbind clears those fields and the click listener.
 */
package com.dorsania.agent.home.teach.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.tablayout.SlidingTabLayout;

public class HomeTeachFragment_ViewBinding implements Unbinder {
  private HomeTeachFragment target;

  /**
   * Kept so that unbind can detach the click listener from the search box.
   */
  private View view2131230925;

  @UiThread
  public HomeTeachFragment_ViewBinding(final HomeTeachFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.tv_search, "field 'mSearchTv'", TextView.class);
    view2131230925 = view;
    // DebouncingOnClickListener passes a click to doClick only when it does not follow another
    // click too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HomeTeachFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSearchTv = null;
    target.mLayout = null;

    view2131230925.setOnClickListener(null);
    view2131230925 = null;
  }
}
