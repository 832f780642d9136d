/*
 * Public profile of one user, with counts and distance, written field by field to a Parcel so it
 * can be nested in other Parcelable extras.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

// A user profile; travels inside DynamicModel and DynamicCommentModel extras.
public class UsersModel implements Parcelable {
    public int uid;
    public String nickname;
    public String avatarUrl;
    public int sex;
    public long birthday;
    public boolean isMember;
    public boolean isFreeze;
    public int destroyStatus;
    public double distance;
    public String frontCover;
    public String signature;
    public int praiseNum;
    public int followedNum;
    public int followNum;

    public UsersModel() {
    }

    /**
     * Reads all fourteen fields in exactly the order writeToParcel writes them; a Parcel carries
     * no names, so a new field must go in at the same position on both sides.
     */
    protected UsersModel(Parcel in) {
        uid = in.readInt();
        nickname = in.readString();
        avatarUrl = in.readString();
        sex = in.readInt();
        birthday = in.readLong();
        // Each boolean is stored as one byte; any nonzero value reads back as true.
        isMember = in.readByte() != 0;
        isFreeze = in.readByte() != 0;
        destroyStatus = in.readInt();
        distance = in.readDouble();
        frontCover = in.readString();
        signature = in.readString();
        praiseNum = in.readInt();
        followedNum = in.readInt();
        followNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeInt(sex);
        dest.writeLong(birthday);
        // Writes 1 or 0 as a single byte, matching the readByte calls in the Parcel constructor.
        dest.writeByte((byte) (isMember ? 1 : 0));
        dest.writeByte((byte) (isFreeze ? 1 : 0));
        dest.writeInt(destroyStatus);
        dest.writeDouble(distance);
        dest.writeString(frontCover);
        dest.writeString(signature);
        dest.writeInt(praiseNum);
        dest.writeInt(followedNum);
        dest.writeInt(followNum);
    }

    /**
     * 0 marks that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR; Android uses it to rebuild instances and
     * arrays when reading a Parcel.
     */
    public static final Creator<UsersModel> CREATOR = new Creator<UsersModel>() {
        @Override
        public UsersModel createFromParcel(Parcel in) {
            return new UsersModel(in);
        }

        @Override
        public UsersModel[] newArray(int size) {
            return new UsersModel[size];
        }
    };
}
