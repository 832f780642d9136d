package com.belvinex.shejiao.model;

public class UsersRecommendFollowModel {
    public int uid;
}
