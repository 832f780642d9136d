/*
 * Notice payload in MsgData.noticeMessage, pointing at a post or comment by id.
 */
package com.belvinex.shejiao.im.bean;

public class NoticeMsgModel {
    public String msgId;
    public int fromUid;
    public int toUid;
    public int msgType;
    public long sendTime;
    public String content;
    public int dynamicId;
    public int dynamicCommentId;
    public String image;
}
