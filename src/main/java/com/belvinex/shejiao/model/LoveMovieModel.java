package com.belvinex.shejiao.model;

public class LoveMovieModel {
    public int id;
}
