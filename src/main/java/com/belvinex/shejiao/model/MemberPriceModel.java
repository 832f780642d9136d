/*
 * Holds only the PayModel used for a membership payment.
 */
package com.belvinex.shejiao.model;

public class MemberPriceModel {
    public PayModel payInfo;
}
