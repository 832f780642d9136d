/*
 * A film catalogue entry: id, name, director and cover.
 */
package com.belvinex.shejiao.model;

public class MovieModel {
    public int id;
    public String name;
    public String director;
    public String cover;
}
