/*
 * Lists the settlement products of one wallet order. getBundleExtras takes the product list from
 * the "OrderSettleDetailList" extra that WalletDetailInfoActivity puts there. initData hands that
 * list to a WalletDetailInfoProductAdapter shown in a vertical RecyclerView.
 */
package com.dorsania.agent.wallet.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.wallet.adapter.WalletDetailInfoProductAdapter;
import com.dorsania.agent.wallet.entity.OrderSettleDetail;

import java.util.ArrayList;

public class WalletSettlementProductListActivity extends KBasicActivity {

      // 控件
      @BindView(R.id.rcv_product)
      RecyclerView mRcvProduct;

      //组件对象（E 钱包流水对象 结算商品列表）
      private ArrayList<OrderSettleDetail> mOrderSettleDetailList;

      @Override
      public int getContentViewLayoutID() {
            return R.layout.activity_wallet_settlement_product_list;
      }

      @Override
      protected void getBundleExtras(Bundle extras) {
            super.getBundleExtras(extras);
            if (null != extras) {
                  // Stays null when the extras are absent; initData passes it to the adapter as
                  // is.
                  mOrderSettleDetailList = extras.getParcelableArrayList("OrderSettleDetailList");
            }
      }

      @Override
      protected void initData() {
            super.initData();
            //订单项 商品----结算商品 适配器
            WalletDetailInfoProductAdapter productAdapter = new WalletDetailInfoProductAdapter(this,
                    mOrderSettleDetailList);
            mRcvProduct.setAdapter(productAdapter);
            // LinearLayoutManager built this way lays items out vertically.
            mRcvProduct.setLayoutManager(new LinearLayoutManager(this));
            // With nested scrolling off, the list does not pass scroll events on to a scrolling
            // parent.
            mRcvProduct.setNestedScrollingEnabled(false);
            // Tells RecyclerView that adapter content changes do not change its own size, so it
            // can skip re-measuring itself.
            mRcvProduct.setHasFixedSize(true);
      }
}
