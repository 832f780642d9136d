/*
 * One coin top-up plan, with its price details in payInfo.
 */
package com.belvinex.shejiao.model;

public class CoinPriceModel {
    public PayModel payInfo;
}
