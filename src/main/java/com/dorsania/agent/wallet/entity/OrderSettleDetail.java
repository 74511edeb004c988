/*
 * Parcelable record of one settled commodity line: a commission amount plus commodity code, name
 * and out-warehouse quantity. The Parcel constructor and writeToParcel handle the four fields in
 * the same order, which Parcel requires because it stores values by position, not by name.
 * WalletFlowData.Rows uses CREATOR to rebuild its lists of these records.
 */
package com.dorsania.agent.wallet.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderSettleDetail implements Parcelable {

    /**
     * Commission : 0
     * CommodityCode : string
     * CommodityName : string
     * OutWarehouseQty : string
     */

    private double Commission;
    private String CommodityCode;
    private String CommodityName;
    private String OutWarehouseQty;

    /**
     * Reads must follow writeToParcel's order: one double, then three strings. A new field has to
     * be added at the same position in both methods.
     */
    public OrderSettleDetail(Parcel in) {
        Commission = in.readDouble();
        CommodityCode = in.readString();
        CommodityName = in.readString();
        OutWarehouseQty = in.readString();
    }

    /**
     * Lets Parcel rebuild single instances and arrays, and is passed to createTypedArrayList by
     * Rows.
     */
    public static final Creator<OrderSettleDetail> CREATOR = new Creator<OrderSettleDetail>() {
        @Override
        public OrderSettleDetail createFromParcel(Parcel in) {
            return new OrderSettleDetail(in);
        }

        @Override
        public OrderSettleDetail[] newArray(int size) {
            return new OrderSettleDetail[size];
        }
    };

    public double getCommission() {
        return Commission;
    }

    public String getCommodityName() {
        return CommodityName;
    }

    public String getOutWarehouseQty() {
        return OutWarehouseQty;
    }

    @Override
    public String toString() {
        return "OrderSettleDetail{" +
                "Commission=" + Commission +
                ", CommodityCode='" + CommodityCode + '\'' +
                ", CommodityName='" + CommodityName + '\'' +
                ", OutWarehouseQty='" + OutWarehouseQty + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(Commission);
        dest.writeString(CommodityCode);
        dest.writeString(CommodityName);
        dest.writeString(OutWarehouseQty);
    }
}
