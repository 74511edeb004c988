/*
 * Connects WalletDetailInfoActivity's annotated view fields to the views inside a given root view.
 * The constructor looks up each view by id under source and stores it in the matching field of
 * target. unbind later sets all those fields to null and drops the target, and it may run only
 * once per instance.
 */
package com.dorsania.agent.wallet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

/**
 * Implements Butter Knife's Unbinder, whose one method unbind releases the view references that
 * the constructor set up.
 */
public class WalletDetailInfoActivity_ViewBinding implements Unbinder {
      /**
       * Non-null from construction until unbind; unbind treats null here as a sign that it already
       * ran.
       */
      private WalletDetailInfoActivity target;

      @UiThread
      public WalletDetailInfoActivity_ViewBinding(WalletDetailInfoActivity target, View source) {
            this.target = target;

            // findRequiredViewAsType throws IllegalStateException when no view with the id exists
            // under source, naming the field from the description string, and it fails too when
            // the view is of another type. So every id listed here must exist in the activity's
            // layout with the stated class.
            target.tvEIncome = Utils
                    .findRequiredViewAsType(source, R.id.tv_e_income, "field 'tvEIncome'",
                            TextView.class);
            target.tvBusinessType = Utils
                    .findRequiredViewAsType(source, R.id.tv_business_type, "field 'tvBusinessType'",
                            TextView.class);
            target.tvBusinessName = Utils
                    .findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'",
                            TextView.class);
            target.tvOrderNumber = Utils
                    .findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'",
                            TextView.class);
            target.tvOrderType = Utils
                    .findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'",
                            TextView.class);
            target.tvOrderMoney = Utils
                    .findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'",
                            TextView.class);
            target.tvOrderTime = Utils
                    .findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'",
                            TextView.class);
            target.tvCustom = Utils
                    .findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'",
                            TextView.class);
            target.tvSettlementProducts = Utils.findRequiredViewAsType(source,
                    R.id.tv_settlement_products, "field 'tvSettlementProducts'", TextView.class);
            target.tvBusinessTime = Utils
                    .findRequiredViewAsType(source, R.id.tv_business_time, "field 'tvBusinessTime'",
                            TextView.class);
            target.tvBusinessTimeTips = Utils
                    .findRequiredViewAsType(source, R.id.tv_business_time_tips,
                            "field 'tvBusinessTimeTips'", TextView.class);
            target.tvBusinessOrderNumber = Utils
                    .findRequiredViewAsType(source, R.id.tv_business_order_number,
                            "field 'tvBusinessOrderNumber'", TextView.class);
            target.tvRemark = Utils
                    .findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'",
                            TextView.class);
            target.llOrderContent = Utils
                    .findRequiredViewAsType(source, R.id.ll_order_content, "field 'llOrderContent'",
                            LinearLayout.class);
            target.tvEAvailable = Utils
                    .findRequiredViewAsType(source, R.id.tv_e_available, "field 'tvEAvailable'",
                            TextView.class);
            target.tvOrderDetailTips = Utils
                    .findRequiredViewAsType(source, R.id.tv_order_detail_tips,
                            "field 'tvOrderDetailTips'", TextView.class);
            target.mIvIncomeType = Utils
                    .findRequiredViewAsType(source, R.id.iv_income_type, "field 'mIvIncomeType'",
                            ImageView.class);
            target.mTvIncomeType = Utils
                    .findRequiredViewAsType(source, R.id.tv_income_type, "field 'mTvIncomeType'",
                            TextView.class);
            // The toolbar is a custom KToolBarLayout, so the view with id t_bar must be of that
            // type or binding fails.
            target.mToolBar = Utils
                    .findRequiredViewAsType(source, R.id.t_bar, "field 'mToolBar'",
                            KToolBarLayout.class);
      }

      @Override
      @CallSuper
      public void unbind() {
            WalletDetailInfoActivity target = this.target;
            // A second call finds target already null and throws, so unbind must run at most once
            // per binding.
            if (target == null) {
                  throw new IllegalStateException("Bindings already cleared.");
            }
            // Clearing target first means this binding no longer holds the activity once unbind
            // returns.
            this.target = null;

            // Each field set in the constructor is nulled here, so a view added to one list must
            // be added to the other.
            target.tvEIncome = null;
            target.tvBusinessType = null;
            target.tvBusinessName = null;
            target.tvOrderNumber = null;
            target.tvOrderType = null;
            target.tvOrderMoney = null;
            target.tvOrderTime = null;
            target.tvCustom = null;
            target.tvSettlementProducts = null;
            target.tvBusinessTime = null;
            target.tvBusinessTimeTips = null;
            target.tvBusinessOrderNumber = null;
            target.tvRemark = null;
            target.llOrderContent = null;
            target.tvEAvailable = null;
            target.tvOrderDetailTips = null;
            target.mIvIncomeType = null;
            target.mTvIncomeType = null;
            target.mToolBar = null;
      }
}
