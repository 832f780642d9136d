/*
 * A post with its author, pictures, praise and collect state, visibility and place, made
 * Parcelable. Thirteen fields are written and read in one fixed order. Pictures go through
 * DynamicPictureModel's CREATOR, and the author goes through UsersModel.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// A post; travels between screens as the "dynamic" extra.
public class DynamicModel implements Parcelable {
    public int id;
    public int multiType;
    public String content;
    public UsersModel users;
    public List<DynamicPictureModel> pictures;
    public boolean isPraise;
    public int praiseNum;
    public boolean isCollect;
    public int publicType;
    public double latitude;
    public double longitude;
    public String releaseAddressTitle;
    public String releaseAddress;

    public DynamicModel() {
    }

    protected DynamicModel(Parcel in) {
        id = in.readInt();
        multiType = in.readInt();
        content = in.readString();
        // The author is read with UsersModel's class loader so its own CREATOR can be found.
        users = in.readParcelable(UsersModel.class.getClassLoader());
        // A null pictures list comes back null, and an empty one comes back empty.
        pictures = in.createTypedArrayList(DynamicPictureModel.CREATOR);
        isPraise = in.readByte() != 0;
        praiseNum = in.readInt();
        // Each boolean takes one byte, and its slot in the order matters as much as the ints do.
        isCollect = in.readByte() != 0;
        publicType = in.readInt();
        // Coordinates are read as doubles right after publicType; unset coordinates travel as 0.0.
        latitude = in.readDouble();
        longitude = in.readDouble();
        releaseAddressTitle = in.readString();
        releaseAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(multiType);
        dest.writeString(content);
        dest.writeParcelable(users, flags);
        dest.writeTypedList(pictures);
        dest.writeByte((byte) (isPraise ? 1 : 0));
        dest.writeInt(praiseNum);
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeInt(publicType);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(releaseAddressTitle);
        dest.writeString(releaseAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DynamicModel> CREATOR = new Creator<DynamicModel>() {
        @Override
        public DynamicModel createFromParcel(Parcel in) {
            return new DynamicModel(in);
        }

        @Override
        public DynamicModel[] newArray(int size) {
            return new DynamicModel[size];
        }
    };
}
