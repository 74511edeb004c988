/*
 * Finds each of CustomerShopDetailActivity's views by id in the given root and stores it in the
 * matching activity field; a missing or wrongly typed view fails at once. The add-tag text, the
 * more-tag arrow and the phone text each get a DebouncingOnClickListener that forwards to
 * onViewClicked. Those three views are also kept here so unbind can detach their listeners. unbind
 * works once: it nulls every field and listener, and a second call throws.
 */
package com.dorsania.agent.customer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.customer.widget.flowLayout.TagFlowLayout;

public class CustomerShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private CustomerShopDetailActivity target;

  /**
   * The tvAddTag view, kept only so unbind can remove its click listener.
   */
  private View view7f080211;

  /**
   * The ivMoreTag view, kept only so unbind can remove its click listener.
   */
  private View view7f0800ec;

  /**
   * The tvShopownerPhone view, kept only so unbind can remove its click listener.
   */
  private View view7f080280;

  @UiThread
  public CustomerShopDetailActivity_ViewBinding(CustomerShopDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toobar_layout, "field 'toolbar'", KToolBarLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvCustomerType = Utils.findRequiredViewAsType(source, R.id.tvCustomerType, "field 'tvCustomerType'", TextView.class);
    target.tvBusinessValueName = Utils.findRequiredViewAsType(source, R.id.tvBusinessValueName, "field 'tvBusinessValueName'", TextView.class);
    target.tvManageAddress = Utils.findRequiredViewAsType(source, R.id.tvManageAddress, "field 'tvManageAddress'", TextView.class);
    target.rlManageAddress = Utils.findRequiredViewAsType(source, R.id.rlManageAddress, "field 'rlManageAddress'", RelativeLayout.class);
    target.tvAccountManager = Utils.findRequiredViewAsType(source, R.id.tvAccountManager, "field 'tvAccountManager'", TextView.class);
    target.tvRlCustomerSign = Utils.findRequiredViewAsType(source, R.id.tvRlCustomerSign, "field 'tvRlCustomerSign'", TextView.class);
    target.customerSignCount = Utils.findRequiredViewAsType(source, R.id.customerSignCount, "field 'customerSignCount'", TextView.class);
    target.llShowTag = Utils.findRequiredViewAsType(source, R.id.llShowTag, "field 'llShowTag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAddTag, "field 'tvAddTag' and method 'onViewClicked'");
    target.tvAddTag = Utils.castView(view, R.id.tvAddTag, "field 'tvAddTag'", TextView.class);
    view7f080211 = view;
    // The debouncing listener lets a quick double tap forward one click, so onViewClicked does not
    // open the same dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_tag, "field 'ivMoreTag' and method 'onViewClicked'");
    target.ivMoreTag = Utils.castView(view, R.id.iv_more_tag, "field 'ivMoreTag'", ImageView.class);
    view7f0800ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idTagflowlayout = Utils.findRequiredViewAsType(source, R.id.id_tagflowlayout, "field 'idTagflowlayout'", TagFlowLayout.class);
    target.tvTagEmpty = Utils.findRequiredViewAsType(source, R.id.tvTagEmpty, "field 'tvTagEmpty'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    target.ivESign = Utils.findRequiredViewAsType(source, R.id.iv_e_sign, "field 'ivESign'", ImageView.class);
    target.tvShopownerName = Utils.findRequiredViewAsType(source, R.id.tv_shopowner_name, "field 'tvShopownerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shopowner_phone, "field 'tvShopownerPhone' and method 'onViewClicked'");
    target.tvShopownerPhone = Utils.castView(view, R.id.tv_shopowner_phone, "field 'tvShopownerPhone'", TextView.class);
    view7f080280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and the field is nulled first, so a repeated call fails at the
    // check instead of clearing fields again.
    CustomerShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvShopName = null;
    target.tvCustomerType = null;
    target.tvBusinessValueName = null;
    target.tvManageAddress = null;
    target.rlManageAddress = null;
    target.tvAccountManager = null;
    target.tvRlCustomerSign = null;
    target.customerSignCount = null;
    target.llShowTag = null;
    target.tvAddTag = null;
    target.ivMoreTag = null;
    target.idTagflowlayout = null;
    target.tvTagEmpty = null;
    target.scrollView = null;
    target.ivESign = null;
    target.tvShopownerName = null;
    target.tvShopownerPhone = null;

    // Removing the listeners drops their reference to the activity before the view references are
    // cleared.
    view7f080211.setOnClickListener(null);
    view7f080211 = null;
    view7f0800ec.setOnClickListener(null);
    view7f0800ec = null;
    view7f080280.setOnClickListener(null);
    view7f080280 = null;
  }
}
