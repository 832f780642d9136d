/*
 * Job id and name, Parcelable so it can travel in Intent extras; it is also nested in
 * UsersLoginModel and JobCategoryModel.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JobModel implements Parcelable {
    public int id;
    public String name;

    public JobModel() {
    }

    /**
     * Reads the int id before the name string, the same order writeToParcel writes them.
     */
    protected JobModel(Parcel in) {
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

    public static final Creator<JobModel> CREATOR = new Creator<JobModel>() {
        @Override
        public JobModel createFromParcel(Parcel in) {
            return new JobModel(in);
        }

        @Override
        public JobModel[] newArray(int size) {
            return new JobModel[size];
        }
    };
}
