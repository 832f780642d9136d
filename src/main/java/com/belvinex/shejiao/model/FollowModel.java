/*
 * A follow entry: record id, user id, creation time, the isFollow flag, and that user's profile
 * fields including last login time.
 */
package com.belvinex.shejiao.model;

public class FollowModel {
    public int id;
    public int uid;
    public long createTime;
    public boolean isFollow;
    public int sex;
    public String nickname;
    public int UType;
    public String avatarUrl;
    public long birthday;
    public String signature;
    public long loginTime;
}
