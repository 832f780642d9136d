/*
 * Point of interest: title, snippet and coordinates, Parcelable so it can be passed in Intent
 * extras.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiModel implements Parcelable {
    public String title;
    public String snippet;
    public double latitude;
    public double longitude;

    public PoiModel() {
    }

    /**
     * Strings first, then the two doubles, as writeToParcel writes them; reordering only one side
     * would shift every field that follows.
     */
    protected PoiModel(Parcel in) {
        title = in.readString();
        snippet = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable's required static CREATOR for rebuilding instances and arrays.
     */
    public static final Creator<PoiModel> CREATOR = new Creator<PoiModel>() {
        @Override
        public PoiModel createFromParcel(Parcel in) {
            return new PoiModel(in);
        }

        @Override
        public PoiModel[] newArray(int size) {
            return new PoiModel[size];
        }
    };
}
