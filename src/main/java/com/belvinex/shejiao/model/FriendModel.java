/*
 * A friend entry: record id, user id, creation time, remark, source, a deleted flag and the
 * friend's profile fields.
 */
package com.belvinex.shejiao.model;

public class FriendModel {
    public int id;
    public int uid;
    public long createTime;
    public String remark;
    public int friendFrom;
    public boolean isDelete;
    public int sex;
    public String nickname;
    public int UType;
    public String avatarUrl;
    public long birthday;
    public String signature;
}
