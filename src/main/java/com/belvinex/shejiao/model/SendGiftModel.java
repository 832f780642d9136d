/*
 * Result of sending a gift: a code, a balance and a price.
 */
package com.belvinex.shejiao.model;

public class SendGiftModel {
    public int code;
    public int balance;
    public int price;
}
