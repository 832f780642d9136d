/*
 * Result of deleting a reply: its id and the parent comment.
 */
package com.belvinex.shejiao.model;

public class DeleteDynamicCommentReplyModel {
    public int id;
    public DynamicCommentModel dynamicComment;
}
