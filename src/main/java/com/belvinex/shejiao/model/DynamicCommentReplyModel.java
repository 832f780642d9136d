/*
 * A reply to a comment, parcelled so it can sit inside DynamicCommentModel.replyList. The Parcel
 * constructor reads id, dynamicCommentId, content, users, the praise flag and the two counts in
 * exactly the order writeToParcel writes them.
 */
package com.belvinex.shejiao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicCommentReplyModel implements Parcelable {
    public int id;
    public int dynamicCommentId;
    public String content;
    public UsersModel users;
    public boolean isPraise;
    public int praiseNum;
    public int replyNum;

    public DynamicCommentReplyModel() {
    }

    protected DynamicCommentReplyModel(Parcel in) {
        id = in.readInt();
        dynamicCommentId = in.readInt();
        content = in.readString();
        // users is restored with UsersModel's class loader, and null stays null.
        users = in.readParcelable(UsersModel.class.getClassLoader());
        // isPraise is stored as a byte, and any nonzero value reads back as true.
        isPraise = in.readByte() != 0;
        praiseNum = in.readInt();
        replyNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(dynamicCommentId);
        dest.writeString(content);
        dest.writeParcelable(users, flags);
        dest.writeByte((byte) (isPraise ? 1 : 0));
        dest.writeInt(praiseNum);
        dest.writeInt(replyNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * DynamicCommentModel reads its reply list through this CREATOR.
     */
    public static final Creator<DynamicCommentReplyModel> CREATOR = new Creator<DynamicCommentReplyModel>() {
        @Override
        public DynamicCommentReplyModel createFromParcel(Parcel in) {
            return new DynamicCommentReplyModel(in);
        }

        @Override
        public DynamicCommentReplyModel[] newArray(int size) {
            return new DynamicCommentReplyModel[size];
        }
    };
}
