package com.belvinex.shejiao.model;

public class MusicModel {
    public int id;
}
