/*
 * Id and name pair for one user tag category.
 */
package com.belvinex.shejiao.model;

public class UsersTagCategoryModel {
    public int id;
    public String name;
}
