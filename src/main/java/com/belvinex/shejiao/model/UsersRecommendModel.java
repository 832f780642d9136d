package com.belvinex.shejiao.model;

public class UsersRecommendModel {
    public int uid;
}
