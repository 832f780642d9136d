/*
 * An order reply: order number, pay platform and a payInfo string.
 */
package com.belvinex.shejiao.model;

public class PayOrderModel {
    public String orderSn;
    public String payPlatform;
    public String payInfo;
}
