/*
 * A post's praise result, with toUid's total praise count.
 */
package com.belvinex.shejiao.model;

public class DynamicPraiseModel {
    public int dynamicId;
    public boolean isPraise;
    public int praiseNum;
    public int toUsersPraiseNum;
    public int toUid;
}
