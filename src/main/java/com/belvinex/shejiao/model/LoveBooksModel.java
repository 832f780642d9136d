package com.belvinex.shejiao.model;

public class LoveBooksModel {
    public int id;
}
