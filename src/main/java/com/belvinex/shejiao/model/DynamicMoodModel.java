/*
 * A mood choice with an id, icon and label, made Parcelable so a list of moods can go through a
 * Bundle or Intent. The Parcel constructor reads id, icon and mood in the order writeToParcel
 * writes them.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicMoodModel implements Parcelable {
    public int id;
    public String icon;
    public String mood;

    public DynamicMoodModel() {
    }

    protected DynamicMoodModel(Parcel in) {
        id = in.readInt();
        icon = in.readString();
        // Null strings survive the round trip as null.
        mood = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(icon);
        dest.writeString(mood);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DynamicMoodModel> CREATOR = new Creator<DynamicMoodModel>() {
        @Override
        public DynamicMoodModel createFromParcel(Parcel in) {
            return new DynamicMoodModel(in);
        }

        @Override
        public DynamicMoodModel[] newArray(int size) {
            return new DynamicMoodModel[size];
        }
    };
}
