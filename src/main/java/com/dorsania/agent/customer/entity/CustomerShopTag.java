/*
 * Holds a shop tag as a code, a display name and a set flag, and can be passed in a Parcel. The
 * constructor must read fields in the same order writeToParcel writes them: code, name, then the
 * flag as one byte.
 */
package com.dorsania.agent.customer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerShopTag implements Parcelable {

    private String TagCode;
    private String TagName;
    /**
     * Has no getter, but it still goes through the Parcel, so the flag survives even though
     * callers can't read it here.
     */
    private boolean IsSet;

    protected CustomerShopTag(Parcel in) {
        TagCode = in.readString();
        TagName = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        IsSet = in.readByte() != 0;
    }

    public static final Creator<CustomerShopTag> CREATOR = new Creator<CustomerShopTag>() {
        @Override
        public CustomerShopTag createFromParcel(Parcel in) {
            return new CustomerShopTag(in);
        }

        @Override
        public CustomerShopTag[] newArray(int size) {
            return new CustomerShopTag[size];
        }
    };

    public String getTagCode() {
        return TagCode;
    }

    public String getTagName() {
        return TagName;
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
