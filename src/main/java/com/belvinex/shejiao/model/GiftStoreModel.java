/*
 * A gift catalogue entry: id, display name and price.
 */
package com.belvinex.shejiao.model;

public class GiftStoreModel {
    public int id;
    public String name;
    // In coins.
    public int price;
}
