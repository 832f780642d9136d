/*
 * An emotion option: id and name.
 */
package com.belvinex.shejiao.model;

public class EmotionModel {
    public int id;
    public String name;
}
