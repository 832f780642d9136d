/*
 * Result of an account destroy request, holding the tip text.
 */
package com.belvinex.shejiao.model;

public class AccountDestroyResultModel {
    public String dialogTips;
}
