/*
 * A reply's praise result, keyed by commentId, with toUid's total.
 */
package com.belvinex.shejiao.model;

public class DynamicCommentReplyPraiseModel {
    public int commentId;
    public boolean isPraise;
    public int praiseNum;
    public int toUsersPraiseNum;
    public int toUid;
}
