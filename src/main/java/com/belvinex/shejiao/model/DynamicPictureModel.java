/*
 * One picture of a post, holding only its path. It is Parcelable so DynamicModel can write its
 * pictures with writeTypedList and read them back through CREATOR.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicPictureModel implements Parcelable {
    public String path;

    public DynamicPictureModel() {
    }

    protected DynamicPictureModel(Parcel in) {
        // A null path is written and read back as null.
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DynamicPictureModel> CREATOR = new Creator<DynamicPictureModel>() {
        @Override
        public DynamicPictureModel createFromParcel(Parcel in) {
            return new DynamicPictureModel(in);
        }

        @Override
        public DynamicPictureModel[] newArray(int size) {
            return new DynamicPictureModel[size];
        }
    };
}
