/*
 * Holds one bank entry in the nested Data: code, name and sort order. Data can be passed in a
 * Parcel, and Sort is stored there but has no getter.
 */
package com.dorsania.agent.identify.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BankData {

    public static class Data implements Parcelable {

        private String BankCode;
        private String BankName;
        private int Sort;

        /**
         * Android uses CREATOR to rebuild a Data from a Parcel through the protected constructor.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /**
         * Reads the code, then the name, then the sort, in the order writeToParcel writes them, so
         * a change to one side must be made to the other.
         */
        protected Data(Parcel in) {
            BankCode = in.readString();
            BankName = in.readString();
            Sort = in.readInt();
        }

        public String getBankCode() {
            return BankCode;
        }

        public String getBankName() {
            return BankName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(BankCode);
            dest.writeString(BankName);
            dest.writeInt(Sort);
        }
    }
}
