/*
 * Holds a three-level tree of customer counts: an entry, its Children, and each child's
 * ChildrenArea, each level with a label, value and cusCount. The entry can be passed between
 * Android components as a Parcel. Its own fields are written as plain values, and the whole
 * subtree below it goes as one Gson JSON string, which the Parcel constructor parses back into a
 * list.
 */
package com.dorsania.agent.customer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CustomerCityCusCountDict implements Parcelable {
    private String label;
    private String value;

    /**
     * Reads must follow the writeToParcel order exactly: label, value, cusCount, then children.
     * Reordering either side shifts every later value.
     */
    protected CustomerCityCusCountDict(Parcel in) {
        label = in.readString();
        value = in.readString();
        cusCount = in.readInt();
        // The tree below this entry travels as its JSON, the form the server sends it in.
        children = new Gson().fromJson(in.readString(), new TypeToken<List<Children>>() {
        }.getType());
    }

    /**
     * Android uses this to rebuild entries from a Parcel, one by one or as an array.
     */
    public static final Creator<CustomerCityCusCountDict> CREATOR = new Creator<CustomerCityCusCountDict>() {
        @Override
        public CustomerCityCusCountDict createFromParcel(Parcel in) {
            return new CustomerCityCusCountDict(in);
        }

        @Override
        public CustomerCityCusCountDict[] newArray(int size) {
            return new CustomerCityCusCountDict[size];
        }
    };

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public int getCusCount() {
        return cusCount;
    }

    public List<Children> getChildren() {
        return children;
    }

    /**
     * Children is not Parcelable; the entry writes its list of them to a Parcel as JSON.
     */
    public class Children {
        private String label;
        private String value;
        private int cusCount;
        private List<ChildrenArea> children;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public int getCusCount() {
            return cusCount;
        }

        public List<ChildrenArea> getChildren() {
            return children;
        }
    }

    /**
     * Areas travel inside the entry's children JSON, so parcelling an entry never calls this
     * writeToParcel.
     */
    public class ChildrenArea implements Parcelable {
        private String label;
        private String value;
        private int cusCount;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public int getCusCount() {
            return cusCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(label);
            dest.writeString(value);
            dest.writeInt(cusCount);
        }
    }

    /**
     * These fields belong to the outer entry even though they are declared after the nested
     * classes; writeToParcel and the Parcel constructor both handle them.
     */
    private int cusCount;
    private List<CustomerCityCusCountDict.Children> children;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
        dest.writeInt(cusCount);
        // Gson writes a null list as the text null, which reads back as null, while an empty list
        // becomes [] and reads back empty. The string keeps the fourth place in the order the
        // constructor reads.
        dest.writeString(new Gson().toJson(children));
    }
}
