/*
 * Title and answer pair that is Parcelable, so it can travel in Intent or Bundle extras; the
 * parcel holds the two strings in field order.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HelpProblemModel implements Parcelable {
    public String title;
    public String answer;

    public HelpProblemModel() {
    }

    /**
     * Reads title and then answer, the order writeToParcel writes them; changing the order on one
     * side only would swap the two fields.
     */
    protected HelpProblemModel(Parcel in) {
        title = in.readString();
        answer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name and uses it to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<HelpProblemModel> CREATOR = new Creator<HelpProblemModel>() {
        @Override
        public HelpProblemModel createFromParcel(Parcel in) {
            return new HelpProblemModel(in);
        }

        @Override
        public HelpProblemModel[] newArray(int size) {
            return new HelpProblemModel[size];
        }
    };
}
