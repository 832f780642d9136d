/*
 * Holds only the order status code from a payment query.
 */
package com.belvinex.shejiao.model;

public class PayQueryModel {
    public int orderStatus;
}
