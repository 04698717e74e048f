/*
 * Carries a name and an id across a Parcel. The constructor reads exactly the fields that
 * writeToParcel writes, and CREATOR is the entry point the platform uses to rebuild instances and
 * arrays.
 */
package com.garvidex.qtrizcorporation.Helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pairs a display name with a numeric id, as Base_Service does, and can be passed in an intent
 * through a Parcel.
 */
public class Base2category implements Parcelable {
    protected String name;
    protected int id;

    /**
     * Fields must be read in the same order writeToParcel writes them: name, then id.
     */
    protected Base2category(Parcel in) {
        name = in.readString();
        id = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<Base2category> CREATOR = new Creator<Base2category>() {
        @Override
        public Base2category createFromParcel(Parcel in) {
            return new Base2category(in);
        }

        @Override
        public Base2category[] newArray(int size) {
            return new Base2category[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay name then id to match the Parcel constructor.
        dest.writeString(name);
        dest.writeInt(id);
    }
}
