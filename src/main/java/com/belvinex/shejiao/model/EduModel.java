/*
 * An education option: id and name.
 */
package com.belvinex.shejiao.model;

public class EduModel {
    public int id;
    public String name;
}
