/*
 * Fills all nine view fields of the customer list's header holder from their layout ids when
 * constructed, and nulls the same nine on unbind. Each lookup goes through findRequiredViewAsType,
 * so a missing id or a view of the wrong class makes construction fail, with the quoted field name
 * in the message, instead of leaving a null field. Each lookup casts to the holder's declared
 * field type, so changing a widget class in the layout must be matched both here and in the
 * holder.
 */
package com.dorsania.agent.home.customer.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;

public class CustomerAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private CustomerAdapter.HeadViewHolder target;

  public CustomerAdapter$HeadViewHolder_ViewBinding(CustomerAdapter.HeadViewHolder target, View source) {
    this.target = target;

    // rlMoreData and tvAmountTips get click handlers in setHeadDataHolder, and four of these text
    // views receive the header counts, so those ids must exist in customer_home_head.
    target.rlMoreData = Utils.findRequiredViewAsType(source, R.id.rl_more_data, "field 'rlMoreData'", RelativeLayout.class);
    target.tvAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_amount_tips, "field 'tvAmountTips'", TextView.class);
    target.tvCutomerAmount = Utils.findRequiredViewAsType(source, R.id.tv_cutomer_amount, "field 'tvCutomerAmount'", TextView.class);
    target.flHead = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'flHead'", FrameLayout.class);
    target.tvPharmacyOpenQuantity = Utils.findRequiredViewAsType(source, R.id.tv_pharmacy_open_quantity, "field 'tvPharmacyOpenQuantity'", TextView.class);
    target.tvPurchaseOpenQuantity = Utils.findRequiredViewAsType(source, R.id.tv_purchase_open_quantity, "field 'tvPurchaseOpenQuantity'", TextView.class);
    target.tvCustomerCount = Utils.findRequiredViewAsType(source, R.id.tv_customer_count, "field 'tvCustomerCount'", TextView.class);
    target.recentlyDataTips = Utils.findRequiredViewAsType(source, R.id.recently_data_tips, "field 'recentlyDataTips'", TextView.class);
    target.tvAllData = Utils.findRequiredViewAsType(source, R.id.tv_all_data, "field 'tvAllData'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerAdapter.HeadViewHolder target = this.target;
    // A second unbind throws, since target is nulled before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMoreData = null;
    target.tvAmountTips = null;
    target.tvCutomerAmount = null;
    target.flHead = null;
    target.tvPharmacyOpenQuantity = null;
    target.tvPurchaseOpenQuantity = null;
    target.tvCustomerCount = null;
    target.recentlyDataTips = null;
    target.tvAllData = null;
  }
}
