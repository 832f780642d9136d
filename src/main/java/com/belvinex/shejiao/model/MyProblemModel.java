/*
 * Question id and text, Parcelable so the entry can be passed between screens in extras; the
 * parcel is the int id followed by the string.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyProblemModel implements Parcelable {
    public int id;
    public String content;

    public MyProblemModel() {
    }

    /**
     * Reads id and then content, mirroring writeToParcel; both sides must change together.
     */
    protected MyProblemModel(Parcel in) {
        id = in.readInt();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable's required static CREATOR, which rebuilds instances and arrays from a Parcel.
     */
    public static final Creator<MyProblemModel> CREATOR = new Creator<MyProblemModel>() {
        @Override
        public MyProblemModel createFromParcel(Parcel in) {
            return new MyProblemModel(in);
        }

        @Override
        public MyProblemModel[] newArray(int size) {
            return new MyProblemModel[size];
        }
    };
}
