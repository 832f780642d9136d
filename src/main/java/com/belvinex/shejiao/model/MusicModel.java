/*
 * A music catalogue entry: id, name, singer and cover.
 */
package com.belvinex.shejiao.model;

public class MusicModel {
    public int id;
    public String name;
    public String singer;
    public String cover;
}
