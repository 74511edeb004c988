/*
 * Holds a customer tag as a code, a name and a set flag that callers can read and change, and can
 * be passed in a Parcel. It has the same field layout and Parcel order as CustomerShopTag but is a
 * separate type.
 */
package com.dorsania.agent.customer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCusTagInfo implements Parcelable {


    private String TagCode;
    private String TagName;
    private boolean IsSet;

    /**
     * The read order must match writeToParcel: code, name, then the flag as one byte, where any
     * nonzero byte reads as true.
     */
    protected UserCusTagInfo(Parcel in) {
        TagCode = in.readString();
        TagName = in.readString();
        IsSet = in.readByte() != 0;
    }

    public static final Creator<UserCusTagInfo> CREATOR = new Creator<UserCusTagInfo>() {
        @Override
        public UserCusTagInfo createFromParcel(Parcel in) {
            return new UserCusTagInfo(in);
        }

        @Override
        public UserCusTagInfo[] newArray(int size) {
            return new UserCusTagInfo[size];
        }
    };

    public String getTagCode() {
        return TagCode;
    }

    public String getTagName() {
        return TagName;
    }

    /**
     * Changes only this instance; a copy already written to a Parcel keeps the old value, so write
     * again after setting.
     */
    public void setIsSet(boolean IsSet) {
        this.IsSet = IsSet;
    }

    public boolean getIsSet() {
        return IsSet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(TagCode);
        dest.writeString(TagName);
        dest.writeByte((byte) (IsSet ? 1 : 0));
    }

}
