/*
 * A company entry, holding only its name.
 */
package com.belvinex.shejiao.model;

public class CompanyModel {
    public String name;
}
