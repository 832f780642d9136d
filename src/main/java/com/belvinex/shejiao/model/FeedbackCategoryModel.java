/*
 * A feedback category: id and name.
 */
package com.belvinex.shejiao.model;

public class FeedbackCategoryModel {
    public int id;
    public String name;
}
