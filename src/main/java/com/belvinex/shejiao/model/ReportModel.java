/*
 * Id and display name pair, Parcelable so the chosen reason can be passed in Intent extras.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

// A report reason.
public class ReportModel implements Parcelable {
    public int id;
    public String name;

    public ReportModel() {
    }

    /**
     * Reads id and then name, the order writeToParcel writes them.
     */
    protected ReportModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR that Parcelable requires for rebuilding instances and arrays.
     */
    public static final Creator<ReportModel> CREATOR = new Creator<ReportModel>() {
        @Override
        public ReportModel createFromParcel(Parcel in) {
            return new ReportModel(in);
        }

        @Override
        public ReportModel[] newArray(int size) {
            return new ReportModel[size];
        }
    };
}
