/*
 * A liked film entry: id, name, director and cover.
 */
package com.belvinex.shejiao.model;

public class LoveMovieModel {
    public int id;
    public String name;
    public String director;
    public String cover;
}
