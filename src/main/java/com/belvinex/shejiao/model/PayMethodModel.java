/*
 * One payment option: a method code, its price and whether it is preselected; PayModel carries a
 * list of these in payConfigs and parcels each one through this class.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayMethodModel implements Parcelable {
    public String payCode;
    public double price;
    public boolean defaultSelect;

    public PayMethodModel() {
    }

    protected PayMethodModel(Parcel in) {
        payCode = in.readString();
        price = in.readDouble();
        // The boolean crosses the parcel as one byte, 1 for true and 0 for false; any nonzero byte
        // reads back as true.
        defaultSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payCode);
        dest.writeDouble(price);
        dest.writeByte((byte) (defaultSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR that PayModel's createTypedArrayList uses to rebuild each list element.
     */
    public static final Creator<PayMethodModel> CREATOR = new Creator<PayMethodModel>() {
        @Override
        public PayMethodModel createFromParcel(Parcel in) {
            return new PayMethodModel(in);
        }

        @Override
        public PayMethodModel[] newArray(int size) {
            return new PayMethodModel[size];
        }
    };
}
