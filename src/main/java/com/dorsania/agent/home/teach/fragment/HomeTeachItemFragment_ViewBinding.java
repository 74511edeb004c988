/*
 * Connects HomeTeachItemFragment to its layout. The constructor finds the list by id and fails if
 * it is missing or is not a MultiRecyclerView; unbind clears it again.
 */
package com.dorsania.agent.home.teach.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;

public class HomeTeachItemFragment_ViewBinding implements Unbinder {
  private HomeTeachItemFragment target;

  @UiThread
  public HomeTeachItemFragment_ViewBinding(HomeTeachItemFragment target, View source) {
    this.target = target;

    target.mHomeTeachRv = Utils.findRequiredViewAsType(source, R.id.home_teach_recycler_view, "field 'mHomeTeachRv'", MultiRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeTeachItemFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeTeachRv = null;
  }
}
