/*
 * Public-field holder for a feedback message's sender, type, text, file and image size.
 */
package com.belvinex.shejiao.model;

public class FeedbackMessageModel {
    public int feedbackId;
    public int usersId;
    public int msgType;
    public String content;
    public String fileUrl;
    public int imgW;
    public int imgH;
}
