/*
 * Holds a store type as a code, a name and a sort number, and can be passed in a Parcel. The
 * constructor reads the fields in the same order writeToParcel writes them, so adding a field
 * means adding it at the same place on both sides.
 */
package com.dorsania.agent.customer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerStoreType implements Parcelable {
    private String typeCode;
    private String typeName;
    /**
     * Has no getter here but still goes through the Parcel, so copies keep it.
     */
    private int sort;

    protected CustomerStoreType(Parcel in) {
        typeCode = in.readString();
        typeName = in.readString();
        sort = in.readInt();
    }

    public static final Creator<CustomerStoreType> CREATOR = new Creator<CustomerStoreType>() {
        @Override
        public CustomerStoreType createFromParcel(Parcel in) {
            return new CustomerStoreType(in);
        }

        @Override
        public CustomerStoreType[] newArray(int size) {
            return new CustomerStoreType[size];
        }
    };

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeCode);
        dest.writeString(typeName);
        dest.writeInt(sort);
    }
}
