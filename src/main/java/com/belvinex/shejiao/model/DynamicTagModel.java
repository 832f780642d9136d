/*
 * A post tag holding only its name, made Parcelable so tag lists can go through a Bundle or
 * Intent. CREATOR rebuilds a tag from the single string the Parcel holds.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicTagModel implements Parcelable {
    public String name;

    public DynamicTagModel() {
    }

    protected DynamicTagModel(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Also builds arrays for Parcel's typed-array reads.
     */
    public static final Creator<DynamicTagModel> CREATOR = new Creator<DynamicTagModel>() {
        @Override
        public DynamicTagModel createFromParcel(Parcel in) {
            return new DynamicTagModel(in);
        }

        @Override
        public DynamicTagModel[] newArray(int size) {
            return new DynamicTagModel[size];
        }
    };
}
