/*
 * Butter Knife binding for the search history row: the constructor assigns the holder's text view,
 * and unbind clears that field again.
 */
package com.dorsania.agent.customer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;

public class SearchHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.HistoryViewHolder target;

  public SearchHistoryAdapter$HistoryViewHolder_ViewBinding(
      SearchHistoryAdapter.HistoryViewHolder target, View source) {
    this.target = target;

    // Throws if the inflated row has no view with this id or if it is not a TextView.
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHistoryAdapter.HistoryViewHolder target = this.target;
    // A second call to unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
  }
}
