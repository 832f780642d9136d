/*
 * One action row of a bottom sheet, holding an id, icon resource, text and color, that can travel
 * in a Bundle as a Parcelable. The Parcel constructor must read the fields in the order
 * writeToParcel writes them. CREATOR rebuilds single instances and arrays.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BottomSheetItemModel implements Parcelable {
    public int id;
    public int iconRes;
    public String text;
    public int color;

    public BottomSheetItemModel() {
    }

    public BottomSheetItemModel(int id, int iconRes, String text, int color) {
        this.id = id;
        this.iconRes = iconRes;
        this.text = text;
        this.color = color;
    }

    /**
     * Reads in the write order int, int, string, int; a new field must go at the same place in
     * both methods.
     */
    protected BottomSheetItemModel(Parcel in) {
        id = in.readInt();
        iconRes = in.readInt();
        text = in.readString();
        color = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(iconRes);
        dest.writeString(text);
        dest.writeInt(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BottomSheetItemModel> CREATOR = new Creator<BottomSheetItemModel>() {
        @Override
        public BottomSheetItemModel createFromParcel(Parcel in) {
            return new BottomSheetItemModel(in);
        }

        @Override
        public BottomSheetItemModel[] newArray(int size) {
            return new BottomSheetItemModel[size];
        }
    };
}
