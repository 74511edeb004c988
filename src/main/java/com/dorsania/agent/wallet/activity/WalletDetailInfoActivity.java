/*
 * Shows the details of one wallet flow entry. getBundleExtras takes the flow record and its
 * settlement product list out of the launching extras. initData then branches on the record's bill
 * type: every type fills the shared section through setCommonViewData, and type 111 also fills the
 * order block through setOrderData and shows or hides the settlement products entry through
 * setupOrderProductLayout. Tapping that entry passes the same list on to
 * WalletSettlementProductListActivity under the same extras key.
 */
package com.dorsania.agent.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.common.utils.KNumberUtils;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.wallet.entity.OrderSettleDetail;
import com.dorsania.agent.wallet.entity.WalletFlowData;
import com.dorsania.agent.wallet.utils.TimeUtil;

import java.util.ArrayList;

public class WalletDetailInfoActivity extends KBasicActivity {

      // control 控件
      @BindView(R.id.tv_e_income)
      TextView tvEIncome;

      @BindView(R.id.tv_business_type)
      TextView tvBusinessType;

      @BindView(R.id.tv_business_name)
      TextView tvBusinessName;

      @BindView(R.id.tv_order_number)
      TextView tvOrderNumber;

      @BindView(R.id.tv_order_type)
      TextView tvOrderType;

      @BindView(R.id.tv_order_money)
      TextView tvOrderMoney;

      @BindView(R.id.tv_order_time)
      TextView tvOrderTime;

      @BindView(R.id.tv_custom)
      TextView tvCustom;

      @BindView(R.id.tv_settlement_products)
      TextView tvSettlementProducts;   //结算商品

      @BindView(R.id.tv_business_time)
      TextView tvBusinessTime;

      @BindView(R.id.tv_business_time_tips)
      TextView tvBusinessTimeTips;

      @BindView(R.id.tv_business_order_number)
      TextView tvBusinessOrderNumber;

      @BindView(R.id.tv_remark)
      TextView tvRemark;

      @BindView(R.id.ll_order_content)
      LinearLayout llOrderContent;

      @BindView(R.id.tv_e_available)
      TextView tvEAvailable;

      @BindView(R.id.tv_order_detail_tips)
      TextView tvOrderDetailTips;

      @BindView(R.id.iv_income_type)
      ImageView mIvIncomeType;

      @BindView(R.id.tv_income_type)
      TextView mTvIncomeType;

      @BindView(R.id.t_bar)
      KToolBarLayout mToolBar;// header 标题

      // variable 变量
      private Boolean isIncome = false;
      /**
       * Set only in getBundleExtras from the "flowData" extra; initData and the fill methods read
       * it without a null check, so this screen needs that extra to be present.
       */
      private WalletFlowData.Rows flowData;
      /**
       * Can be null when the extra is missing; setupOrderProductLayout checks for that, and the
       * same list object is forwarded to the product list screen.
       */
      private ArrayList<OrderSettleDetail> mOrderSettleDetailList;

      @Override
      public int getContentViewLayoutID() {
            return R.layout.activity_wallet_detail_info;
      }

      @Override
      protected void getBundleExtras(Bundle extras) {
            super.getBundleExtras(extras);
            // With no extras both fields stay null.
            if (null != extras) {

                  // 组件对象（E 钱包流水对象）
                  flowData = extras.getParcelable("flowData");

                  //组件对象（E 钱包流水对象 结算商品列表）
                  mOrderSettleDetailList = extras.getParcelableArrayList("OrderSettleDetailList");
            }
      }

      @Override
      protected void initData() {
            super.initData();
            // Clears the window background so only the layout's own background is drawn behind the
            // content.
            getWindow().setBackgroundDrawable(null);

            // The bill type decides which blocks are shown: only 111 keeps the order section and
            // its tip visible, and every other value, listed or not, hides both and shows just the
            // shared section.
            switch (flowData.getFromBillType()) {
                  // 订单交易
                  case 111:
                        // The shared section is filled first in every branch, so a change inside
                        // setCommonViewData affects all bill types.
                        setCommonViewData();

                        // 填充 e 钱包流水明细 订单 数据
                        setOrderData();

                        //填充 结算商品 布局
                        setupOrderProductLayout();
                        llOrderContent.setVisibility(View.VISIBLE);
                        tvOrderDetailTips.setVisibility(View.VISIBLE);
                        break;

                  //定融节息
                  case 201:
                        //设置流水明细 共有 后半部分 数据
                        setCommonViewData();
                        llOrderContent.setVisibility(View.GONE);
                        tvOrderDetailTips.setVisibility(View.GONE);
                        break;

                  //服务费
                  case 101:
                        //设置流水明细 共有 后半部分 数据
                        setCommonViewData();
                        llOrderContent.setVisibility(View.GONE);
                        tvOrderDetailTips.setVisibility(View.GONE);
                        break;

                  //提现
                  case 301:
                        //设置流水明细 共有 后半部分 数据
                        setCommonViewData();
                        llOrderContent.setVisibility(View.GONE);
                        tvOrderDetailTips.setVisibility(View.GONE);
                        break;

                  //技术服务费及其他业务类型
                  case 401:
                  // Case 401 falls through to default, so technical service fees and any unlisted
                  // bill type are rendered the same way.
                  default:
                        //设置流水明细 共有 后半部分 数据
                        setCommonViewData();
                        llOrderContent.setVisibility(View.GONE);
                        tvOrderDetailTips.setVisibility(View.GONE);
                        break;
            }
      }

      /**
       * 填充 e 钱包流水明细 订单 数据
       */
      private void setOrderData() {
            //查看结算商品
            tvSettlementProducts.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        // setupOrderProductLayout hides this view when the list is null or empty,
                        // which is what keeps this size() call from running on a null list; this
                        // check still ignores taps on an empty list.
                        if (mOrderSettleDetailList.size() > 0) {
                              Intent intent = new Intent(WalletDetailInfoActivity.this,
                                      WalletSettlementProductListActivity.class);
                              Bundle bundle = new Bundle();
                              // Same key that WalletSettlementProductListActivity reads in its
                              // getBundleExtras; renaming it on one side only leaves that screen
                              // without data.
                              bundle.putParcelableArrayList("OrderSettleDetailList", mOrderSettleDetailList);
                              intent.putExtras(bundle);
                              startActivity(intent);
                        }
                  }
            });
            // 订单金额
            tvOrderMoney.setText(KNumberUtils.twoFormatPriceFloor(flowData.getOrderNetAmount()));

            //订单类型（code==1 为E药房，其他为E采购）
            if (flowData.getOrderTypeCode() == 1) {
                  // Only code 1 maps to E药房; any other code shows E采购.
                  tvOrderType.setText("E药房");
            } else {
                  tvOrderType.setText("E采购");
            }

            //订单编号
            tvOrderNumber.setText(flowData.getOrderCode());

            // 获取店铺类型
            String storeTypeName = flowData.getStoreTypeName();
            String customInfo;
            // Example: customer "A" with store type "B" shows two lines, "A" then "B"; with a null
            // or empty store type only "A" appears.
            if (TextUtils.isEmpty(storeTypeName)) {
                  customInfo = flowData.getOrderCustomer();
            } else {
                  customInfo = flowData.getOrderCustomer() + "\n" + storeTypeName;
            }
            //购药客户
            tvCustom.setText(customInfo);
            //订单时间
            tvOrderTime.setText(TimeUtil
                    .getStringDateChange(flowData.getOrderTime(), "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd'T'HH:mm:ss"));
      }

      /**
       * 流水明细共同部分
       */
      private void setCommonViewData() {
            // Bill types other than 111, 101, 201, 301 and 401 match no case, so the icon keeps
            // whatever background the layout gave it.
            int fromBillType = flowData.getFromBillType();
            switch (fromBillType) {
                  // 共用业务源 (111订单交易)
                  case 111:
                        mIvIncomeType.setBackgroundResource(R.mipmap.ic_wallet_icon_order);
                        break;

                  //101服务费
                  case 101:
                        mIvIncomeType.setBackgroundResource(R.mipmap.ic_wallet_icon_server);
                        break;

                  //201定融计息
                  case 201:
                        mIvIncomeType.setBackgroundResource(R.mipmap.ic_wallet_icon_interest);
                        break;

                  //301提现
                  case 301:
                        mIvIncomeType.setBackgroundResource(R.mipmap.ic_wallet_icon_withdrawal);
                        break;

                  //技术服务费401
                  case 401:
                        mIvIncomeType.setBackgroundResource(R.mipmap.ic_wallet_icon_technical);
                        break;
            }
            //根据变动类型判断收入或支出
            switch (flowData.getChangeType()) {
                  // 收入
                  case 1:
                  // Change types 1, 4 and 5 count as income, and 2, 3 and 6 as outgoing. Any other
                  // value matches neither case and leaves isIncome at its previous value, which
                  // starts as false, so such a row is shown as 支出 with a minus sign.
                  case 4:
                  case 5:
                        isIncome = true;
                        break;
                  // 支出/冻结/提现
                  case 2:
                  case 3:
                  case 6:
                        isIncome = false;
                        break;

            }
            //收入/支出金额
            if (isIncome) {
                  // Example: change type 4 with a change amount of 12.5 sets the label 收入 and
                  // shows "+ " followed by the amount formatted by
                  // KNumberUtils.twoFormatPriceFloor; the sign comes from the change type, not
                  // from the amount.
                  tvBusinessType.setText("收入");
                  tvEIncome.setText(String.format("+ %s",
                          KNumberUtils.twoFormatPriceFloor(flowData.getChangeGpBal())));
            } else {
                  //判断枚举类型
                  if (flowData.getChangeType() == 3){
                        tvBusinessType.setText("冻结");
                  }else if (flowData.getChangeType() == 6) {
                        tvBusinessType.setText("提现");
                  } else {
                        tvBusinessType.setText("支出");
                  }
                  // Types 3 and 6 only change the label and share the minus sign with ordinary
                  // expenses; for example, type 6 shows 提现 and "- " before the amount.
                  tvEIncome.setText(String.format("- %s",
                          KNumberUtils.twoFormatPriceFloor(flowData.getChangeGpBal())));
            }
            //可用金额
            tvEAvailable.setText(KNumberUtils.twoFormatPriceFloor(flowData.getAfterGpBal()));
            //业务类型名称
            tvBusinessName.setText(WalletFlowData.Rows.getFromBillType(flowData.getFromBillType()));

            // The bill type label from WalletFlowData.Rows.getFromBillType is shown twice: as the
            // business name and next to the icon.
            mTvIncomeType.setText(WalletFlowData.Rows.getFromBillType(flowData.getFromBillType()));

            //业务时间
            tvBusinessTime.setText(TimeUtil
                    .getStringDateChange(flowData.getOperateTime(), "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd'T'HH:mm:ss"));
            //业务单号
            tvBusinessOrderNumber.setText(flowData.getFromBillCode());
            //备注
            tvRemark.setText(flowData.getRemark());
      }

      /**
       * 填充 结算商品 布局
       */
      private void setupOrderProductLayout() {
            // Null and empty lists both hide the settlement products entry, which also removes the
            // only way to reach its click handler.
            if (null != mOrderSettleDetailList && mOrderSettleDetailList.size() > 0) {
                  tvSettlementProducts.setVisibility(View.VISIBLE);
            } else {
                  tvSettlementProducts.setVisibility(View.GONE);
            }
      }
}
