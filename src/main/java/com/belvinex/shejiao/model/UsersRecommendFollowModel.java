/*
 * A recommended user card with a flag for whether the user is followed.
 */
package com.belvinex.shejiao.model;

public class UsersRecommendFollowModel {
    public int uid;
    public String nickname;
    public String avatarUrl;
    public String signature;
    public boolean isFollow;
}
