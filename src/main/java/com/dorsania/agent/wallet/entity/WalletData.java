/*
 * Parcelable snapshot of a wallet account. It holds identity and bank details, status and type
 * codes with their names, freezing details, and income figures such as current, frozen, settled
 * and total income and withdrawal amount. The Parcel constructor and writeToParcel move all 21
 * fields in one fixed order so the object survives being passed between components, and
 * WalletEntity carries it as a list-item payload. Only a few fields have getters; the rest travel
 * through the parcel but cannot be read outside this class.
 */
package com.dorsania.agent.wallet.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletData implements Parcelable {

    /**
     * Account : string
     * AccountStatus : 0
     * AccountStatusName : string
     * AccountType : 0
     * AccountTypeName : string
     * BillingTypeCode : string
     * BillingTypeName : string
     * CurrentBank : string
     * CurrentBankName : string
     * CurrentIncome : 0
     * FreezingReamrk : string
     * FrozenIncome : 0
     * PhoneNumber : string
     * RealName : string
     * RealNameAuth : string
     * SettlementIncome : 0
     * TotalIncome : 0
     * UserId : string
     * WithdrawAmount : 0
     */

    private String Account;
    /**
     * Declared float and parceled with writeFloat/readFloat, while AccountType is an int. This
     * field list also includes CreateTime and FreezingTime, which the key list above omits.
     */
    private float AccountStatus;
    private String AccountStatusName;
    private int AccountType;
    private String AccountTypeName;
    private String BillingTypeCode;
    private String BillingTypeName;
    private String CreateTime;
    private String CurrentBank;
    private String CurrentBankName;
    /**
     * Amounts are doubles, so sums carry binary rounding, e.g. 0.1 + 0.2 yields
     * 0.30000000000000004.
     */
    private double CurrentIncome;
    private String FreezingReamrk;
    private String FreezingTime;
    private double FrozenIncome;
    private String PhoneNumber;
    private String RealName;
    private String RealNameAuth;
    private double SettlementIncome;
    private double TotalIncome;
    private String UserId;
    private double WithdrawAmount;

    /**
     * Reads in exactly writeToParcel's order. Reordering or inserting a field on one side only
     * shifts every later value and garbles the rest of the object. Because the constructor is
     * protected, code outside this package and its subclasses gets instances through CREATOR.
     */
    protected WalletData(Parcel in) {
        Account = in.readString();
        AccountStatus = in.readFloat();
        AccountStatusName = in.readString();
        AccountType = in.readInt();
        AccountTypeName = in.readString();
        BillingTypeCode = in.readString();
        BillingTypeName = in.readString();
        CreateTime = in.readString();
        CurrentBank = in.readString();
        CurrentBankName = in.readString();
        CurrentIncome = in.readDouble();
        FreezingReamrk = in.readString();
        FreezingTime = in.readString();
        FrozenIncome = in.readDouble();
        PhoneNumber = in.readString();
        RealName = in.readString();
        RealNameAuth = in.readString();
        SettlementIncome = in.readDouble();
        TotalIncome = in.readDouble();
        UserId = in.readString();
        WithdrawAmount = in.readDouble();
    }

    /**
     * Lets a Parcel or Bundle recreate WalletData, and newArray sizes arrays for typed array
     * reads.
     */
    public static final Creator<WalletData> CREATOR = new Creator<WalletData>() {
        @Override
        public WalletData createFromParcel(Parcel in) {
            return new WalletData(in);
        }

        @Override
        public WalletData[] newArray(int size) {
            return new WalletData[size];
        }
    };

    public String getAccount() {
        return Account;
    }

    /**
     * Returns the stored float; comparing it with an integer code promotes the code to float.
     */
    public float getAccountStatus() {
        return AccountStatus;
    }

    public int getAccountType() {
        return AccountType;
    }

    public String getCurrentBankName() {
        return CurrentBankName;
    }

    public double getCurrentIncome() {
        return CurrentIncome;
    }

    public double getFrozenIncome() {
        return FrozenIncome;
    }

    public String getRealNameAuth() {
        return RealNameAuth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the constructor field by field. No field is itself Parcelable, so flags has no
     * effect here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Account);
        dest.writeFloat(AccountStatus);
        dest.writeString(AccountStatusName);
        dest.writeInt(AccountType);
        dest.writeString(AccountTypeName);
        dest.writeString(BillingTypeCode);
        dest.writeString(BillingTypeName);
        dest.writeString(CreateTime);
        dest.writeString(CurrentBank);
        dest.writeString(CurrentBankName);
        dest.writeDouble(CurrentIncome);
        dest.writeString(FreezingReamrk);
        dest.writeString(FreezingTime);
        dest.writeDouble(FrozenIncome);
        dest.writeString(PhoneNumber);
        dest.writeString(RealName);
        dest.writeString(RealNameAuth);
        dest.writeDouble(SettlementIncome);
        dest.writeDouble(TotalIncome);
        dest.writeString(UserId);
        dest.writeDouble(WithdrawAmount);
    }
}
