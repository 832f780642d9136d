/*
 * Result of publishing a post: its id and publicType.
 */
package com.belvinex.shejiao.model;

public class DynamicPublicResultModel {
    public int id;
    public int publicType;
}
