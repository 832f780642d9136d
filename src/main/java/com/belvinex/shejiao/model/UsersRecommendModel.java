/*
 * A recommended user: id, name, avatar, signature and distance.
 */
package com.belvinex.shejiao.model;

public class UsersRecommendModel {
    public int uid;
    public String nickname;
    public String avatarUrl;
    public String signature;
    // metres
    public double distance;
}
