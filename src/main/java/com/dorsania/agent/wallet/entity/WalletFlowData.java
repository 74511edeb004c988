/*
 * Holds one page of wallet flow records: a Total count and the Rows list. Each Rows entry is a
 * balance change with before, change and after amounts, change and source-bill types, order
 * details and an optional list of OrderSettleDetail. Rows is Parcelable so it can pass between
 * components, and it is also a BaseEntity so it can sit directly in a list adapter. The static
 * getFromBillType turns a source-bill code into its display label.
 */
package com.dorsania.agent.wallet.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorsania.agent.common.widget.extend.recyclerview.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class WalletFlowData {

    /**
     * Kept apart from Rows; nothing here keeps Total and the list size consistent.
     */
    private int Total;
    /**
     * Has no setter or initializer here, so getRows returns null unless this is filled from
     * outside the class.
     */
    private List<Rows> Rows;

    public List<WalletFlowData.Rows> getRows() {
        return Rows;
    }

    public int getTotal() {
        return Total;
    }

    /**
     * Static nested class, so a Rows holds no reference to an enclosing WalletFlowData.
     */
    public static class Rows implements Parcelable, BaseEntity {

        private double AfterGpBal;
        private double BeforeGpBal;
        private double ChangeGpBal;
        private int ChangeType;
        private String FlowCode;
        private String FromBillCode;
        private int FromBillType;
        private String OperateTime;
        private String OrderCode;//订单号
        private String OrderCustomer;//用户昵称
        private double OrderNetAmount;//订单金额
        private String OrderTime;//创建时间
        private int OrderTypeCode;
        private String Remark;
        private String UserId;
        private String StoreTypeName;
        private ArrayList<OrderSettleDetail> OrderSettleDetailList;

        /**
         * Reads in writeToParcel's order. The nested list is rebuilt with
         * OrderSettleDetail.CREATOR, so that class's own field order has to stay in step too.
         */
        protected Rows(Parcel in) {
            AfterGpBal = in.readDouble();
            BeforeGpBal = in.readDouble();
            ChangeGpBal = in.readDouble();
            ChangeType = in.readInt();
            FlowCode = in.readString();
            FromBillCode = in.readString();
            FromBillType = in.readInt();
            OperateTime = in.readString();
            OrderCode = in.readString();
            OrderCustomer = in.readString();
            OrderNetAmount = in.readDouble();
            OrderTime = in.readString();
            OrderTypeCode = in.readInt();
            Remark = in.readString();
            UserId = in.readString();
            StoreTypeName = in.readString();
            // createTypedArrayList returns null when the writer stored a null list, so a row
            // without settle details comes back null rather than empty.
            OrderSettleDetailList = in.createTypedArrayList(OrderSettleDetail.CREATOR);
        }

        public static final Creator<Rows> CREATOR = new Creator<Rows>() {
            @Override
            public Rows createFromParcel(Parcel in) {
                return new Rows(in);
            }

            @Override
            public Rows[] newArray(int size) {
                return new Rows[size];
            }
        };

        public ArrayList<OrderSettleDetail> getOrderSettleDetailList() {
            return OrderSettleDetailList;
        }

        public double getAfterGpBal() {
            return AfterGpBal;
        }

        public double getChangeGpBal() {
            return ChangeGpBal;
        }

        public int getChangeType() {
            return ChangeType;
        }

        public String getFromBillCode() {
            return FromBillCode;
        }

        /**
         * Returns the raw code; pass it to the static getFromBillType(int) to get the label.
         */
        public int getFromBillType() {
            return FromBillType;
        }

        public String getOperateTime() {
            return OperateTime;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public String getOrderCustomer() {
            return OrderCustomer;
        }

        public double getOrderNetAmount() {
            return OrderNetAmount;
        }

        public String getOrderTime() {
            return OrderTime;
        }

        public int getOrderTypeCode() {
            return OrderTypeCode;
        }

        public String getRemark() {
            return Remark;
        }

        public String getStoreTypeName() {
            return StoreTypeName;
        }

        /**
         * Always 0, so a Rows used directly as an adapter item always has view type 0, unlike
         * WalletEntity, which stores its type.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(AfterGpBal);
            dest.writeDouble(BeforeGpBal);
            dest.writeDouble(ChangeGpBal);
            dest.writeInt(ChangeType);
            dest.writeString(FlowCode);
            dest.writeString(FromBillCode);
            dest.writeInt(FromBillType);
            dest.writeString(OperateTime);
            dest.writeString(OrderCode);
            dest.writeString(OrderCustomer);
            dest.writeDouble(OrderNetAmount);
            dest.writeString(OrderTime);
            dest.writeInt(OrderTypeCode);
            dest.writeString(Remark);
            dest.writeString(UserId);
            dest.writeString(StoreTypeName);
            // A null list is written as a length of -1, which the Parcel constructor turns back
            // into null.
            dest.writeTypedList(OrderSettleDetailList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Overloads the instance getter by its parameter. Codes 0, 101, 111, 201, 301 and 401 map
         * to fixed labels, and any other code yields an empty string. For example,
         * getFromBillType(row.getFromBillType()) with code 500 returns "", while code 301 returns
         * the withdrawal label.
         */
        public static String getFromBillType(int fromBillType) {
            String label = "";
            switch (fromBillType) {
                case 0:
                    label = "无";
                    break;
                case 101:
                    label = "任务收益";
                    break;
                case 111:
                    label = "订单收益";
                    break;
                case 201:
                    label = "邀请收益";
                    break;
                case 301:
                    label = "余额提现";
                    break;
                case 401:
                    label = "其他收益";
                    break;
                default:
                    label = "";
                    break;
            }
            return label;
        }
    }
}
