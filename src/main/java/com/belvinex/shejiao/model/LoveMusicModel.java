package com.belvinex.shejiao.model;

public class LoveMusicModel {
    public int id;
}
