/*
 * One book entry: id, name, author and cover.
 */
package com.belvinex.shejiao.model;

public class BooksModel {
    public int id;
    public String name;
    public String author;
    public String cover;
}
