package com.garvidex.qtrizcorporation.Helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one description and order number pair and can be passed between components through a
 * Parcel.
 */
public class Tab_fragment implements Parcelable
{
    protected String ddescription;
    protected String orderno;

    public Tab_fragment(String ddescription, String orderno)
    {
        this.ddescription = ddescription;
        this.orderno = orderno;
    }

    /**
     * Leaves both fields null.
     */
    public  Tab_fragment()
    {
    }
    /**
     * Fields must be read in the same order writeToParcel writes them: description, then orderno.
     */
    protected Tab_fragment(Parcel in) {
        ddescription = in.readString();
        orderno = in.readString();
    }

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

    public String getDdescription() {
        return ddescription;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setDdescription(String ddescription) {
        this.ddescription = ddescription;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in sync with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ddescription);
        dest.writeString(orderno);
    }
}
