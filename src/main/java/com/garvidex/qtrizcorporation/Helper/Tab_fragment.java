/*
 * Carries one list row's description and order number and can be written to a Parcel, so Android
 * can save it or pass it between components.
 */
package com.garvidex.qtrizcorporation.Helper;

import android.os.Parcel;
import android.os.Parcelable;

public class Tab_fragment implements Parcelable
{
    protected String description;
    protected String orderno;

    /**
     * Description comes first; Tab_Fragment2 passes (Description, OrderNo) in that order.
     */
    public Tab_fragment(String description, String orderno)
    {
        this.description = description;
        this.orderno = orderno;
    }

    public  Tab_fragment()
    {
    }
    /**
     * Reads fields in the order writeToParcel writes them, description then orderno; changing one
     * side alone swaps the two values.
     */
    protected Tab_fragment(Parcel in) {
        description = in.readString();
        orderno = in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<Tab_fragment> CREATOR = new Creator<Tab_fragment>()
    {
        @Override
        public Tab_fragment createFromParcel(Parcel in) {
            return new Tab_fragment(in);
        }

        @Override
        public Tab_fragment[] newArray(int size) {
            return new Tab_fragment[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(orderno);
    }
}
