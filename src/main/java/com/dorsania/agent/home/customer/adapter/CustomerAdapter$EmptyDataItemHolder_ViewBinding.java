/*
 * Fills the empty-state holder's single text view from the item view when constructed, failing if
 * the id is missing or of the wrong type, and nulls it on unbind.
 */
package com.dorsania.agent.home.customer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;

public class CustomerAdapter$EmptyDataItemHolder_ViewBinding implements Unbinder {
  private CustomerAdapter.EmptyDataItemHolder target;

  public CustomerAdapter$EmptyDataItemHolder_ViewBinding(CustomerAdapter.EmptyDataItemHolder target, View source) {
    this.target = target;

    target.tvDevelopCustomer = Utils.findRequiredViewAsType(source, R.id.tv_develop_customer, "field 'tvDevelopCustomer'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerAdapter.EmptyDataItemHolder target = this.target;
    // Clearing target before the field makes any second unbind throw rather than touch a released
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevelopCustomer = null;
  }
}
