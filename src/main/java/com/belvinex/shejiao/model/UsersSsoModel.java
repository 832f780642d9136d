/*
 * Linked account ids for WeChat and Alipay sign-on.
 */
package com.belvinex.shejiao.model;

public class UsersSsoModel {
    public String wechatOpenid;
    public String alipayUserid;
}
