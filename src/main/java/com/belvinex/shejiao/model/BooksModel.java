package com.belvinex.shejiao.model;

public class BooksModel {
    public int id;
}
