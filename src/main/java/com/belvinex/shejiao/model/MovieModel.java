package com.belvinex.shejiao.model;

public class MovieModel {
    public int id;
}
