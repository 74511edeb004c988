/*
 * Fills the eight view fields of a customer row holder when constructed: shop name text, root
 * layout, the ivESign image, three tag texts, the no-tag tip and the tag container. It nulls the
 * same eight on unbind. Every lookup is required and typed, so a missing id or a wrong widget
 * class fails construction.
 */
package com.dorsania.agent.home.customer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;

public class CustomerAdapter$ListItemHolder_ViewBinding implements Unbinder {
  private CustomerAdapter.ListItemHolder target;

  public CustomerAdapter$ListItemHolder_ViewBinding(CustomerAdapter.ListItemHolder target, View source) {
    this.target = target;

    // The three tag texts and the tip are what setListDataHolder switches between, so all four
    // must exist in customer_layout_shop_item.
    target.tvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'tvShopInfo'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivESign = Utils.findRequiredViewAsType(source, R.id.iv_e_sign, "field 'ivESign'", ImageView.class);
    target.tvTagOne = Utils.findRequiredViewAsType(source, R.id.tv_tag_one, "field 'tvTagOne'", TextView.class);
    target.tvTagTwo = Utils.findRequiredViewAsType(source, R.id.tv_tag_two, "field 'tvTagTwo'", TextView.class);
    target.tvTagThree = Utils.findRequiredViewAsType(source, R.id.tv_tag_three, "field 'tvTagThree'", TextView.class);
    target.tvCustomerTagTip = Utils.findRequiredViewAsType(source, R.id.tv_customer_tag_tip, "field 'tvCustomerTagTip'", TextView.class);
    target.llCustomerTag = Utils.findRequiredViewAsType(source, R.id.ll_customer_tag, "field 'llCustomerTag'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerAdapter.ListItemHolder target = this.target;
    // A second unbind throws, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopInfo = null;
    target.rlRoot = null;
    target.ivESign = null;
    target.tvTagOne = null;
    target.tvTagTwo = null;
    target.tvTagThree = null;
    target.tvCustomerTagTip = null;
    target.llCustomerTag = null;
  }
}
