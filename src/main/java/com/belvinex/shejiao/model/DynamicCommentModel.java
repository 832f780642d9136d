/*
 * A comment that can travel as a Parcelable, carrying its author, praise state, counts and a list
 * of replies. writeToParcel and the Parcel constructor must keep the same field order. The nested
 * UsersModel and the reply list are parcelled through their own classes.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// A comment with its first replies; travels as the "dynamic_comment" extra.
public class DynamicCommentModel implements Parcelable {
    public int id;
    public String content;
    public UsersModel users;
    public boolean isPraise;
    public int praiseNum;
    public int replyNum;
    public List<DynamicCommentReplyModel> replyList;

    public DynamicCommentModel() {
    }

    protected DynamicCommentModel(Parcel in) {
        id = in.readInt();
        content = in.readString();
        // The author is read with UsersModel's class loader; a null author written by
        // writeParcelable reads back as null.
        users = in.readParcelable(UsersModel.class.getClassLoader());
        // Booleans travel as one byte: 1 for true, 0 for false.
        isPraise = in.readByte() != 0;
        praiseNum = in.readInt();
        replyNum = in.readInt();
        // A null replyList is written as -1 by writeTypedList and comes back null, not empty.
        replyList = in.createTypedArrayList(DynamicCommentReplyModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeParcelable(users, flags);
        dest.writeByte((byte) (isPraise ? 1 : 0));
        dest.writeInt(praiseNum);
        dest.writeInt(replyNum);
        dest.writeTypedList(replyList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DynamicCommentModel> CREATOR = new Creator<DynamicCommentModel>() {
        @Override
        public DynamicCommentModel createFromParcel(Parcel in) {
            return new DynamicCommentModel(in);
        }

        @Override
        public DynamicCommentModel[] newArray(int size) {
            return new DynamicCommentModel[size];
        }
    };
}
