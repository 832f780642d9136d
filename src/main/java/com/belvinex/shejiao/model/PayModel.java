/*
 * Product id, name, price, wallet balance and a list of PayMethodModel options, written to a
 * Parcel field by field with the list written last.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// What is being bought; travels to PayActivity as the "pay_info" extra.
public class PayModel implements Parcelable {
    public int productId;
    public String productName;
    public double price;
    public double walletBalance;
    public List<PayMethodModel> payConfigs;

    public PayModel() {
    }

    /**
     * Reads in the order writeToParcel writes: int, string, two doubles, then the typed list.
     */
    protected PayModel(Parcel in) {
        productId = in.readInt();
        productName = in.readString();
        price = in.readDouble();
        walletBalance = in.readDouble();
        // Pairs with writeTypedList below: it reads a count and then rebuilds each element through
        // PayMethodModel.CREATOR; a null list is written as -1 and comes back as null.
        payConfigs = in.createTypedArrayList(PayMethodModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productId);
        dest.writeString(productName);
        dest.writeDouble(price);
        dest.writeDouble(walletBalance);
        dest.writeTypedList(payConfigs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayModel> CREATOR = new Creator<PayModel>() {
        @Override
        public PayModel createFromParcel(Parcel in) {
            return new PayModel(in);
        }

        @Override
        public PayModel[] newArray(int size) {
            return new PayModel[size];
        }
    };
}
