/*
 * Id and name pair for one help category.
 */
package com.belvinex.shejiao.model;

public class HelpCategoryModel {
    public int id;
    public String name;
}
