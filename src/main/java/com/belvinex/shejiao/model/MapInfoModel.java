/*
 * Map point with coordinates, title and address, Parcelable for Intent extras; in the parcel it is
 * two doubles followed by two strings.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MapInfoModel implements Parcelable {
    public double latitude;
    public double longitude;
    public String title;
    public String address;

    public MapInfoModel() {
    }

    /**
     * Reads latitude, longitude, title and address in the order writeToParcel writes them; a
     * Parcel holds no field names, so any change must be made on both sides.
     */
    protected MapInfoModel(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        title = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(title);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR required by Parcelable, used to rebuild single instances and typed arrays.
     */
    public static final Creator<MapInfoModel> CREATOR = new Creator<MapInfoModel>() {
        @Override
        public MapInfoModel createFromParcel(Parcel in) {
            return new MapInfoModel(in);
        }

        @Override
        public MapInfoModel[] newArray(int size) {
            return new MapInfoModel[size];
        }
    };
}
