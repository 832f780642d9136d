/*
 * A liked song entry: id, name, singer and cover.
 */
package com.belvinex.shejiao.model;

public class LoveMusicModel {
    public int id;
    public String name;
    public String singer;
    public String cover;
}
