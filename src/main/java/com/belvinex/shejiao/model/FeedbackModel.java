/*
 * Feedback entry with category, text and contact, plus its pictures and its message thread as
 * lists.
 */
package com.belvinex.shejiao.model;

import java.util.List;

public class FeedbackModel {
    public int id;
    public int categoryId;
    public String content;
    public String contact;
    public List<FeedbackPictureModel> pictures;
    public List<FeedbackMessageModel> messages;
}
