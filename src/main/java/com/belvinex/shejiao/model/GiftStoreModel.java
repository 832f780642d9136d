package com.belvinex.shejiao.model;

public class GiftStoreModel {
    public int id;
}
