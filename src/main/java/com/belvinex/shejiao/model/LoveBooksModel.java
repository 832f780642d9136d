/*
 * A liked book entry: id, title, author and cover.
 */
package com.belvinex.shejiao.model;

public class LoveBooksModel {
    public int id;
    public String name;
    public String author;
    public String cover;
}
