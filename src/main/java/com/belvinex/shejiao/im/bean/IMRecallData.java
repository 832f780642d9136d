/*
 * Payload of MsgData.recallData: the msgId to recall, fromUid and toAccount.
 */
package com.belvinex.shejiao.im.bean;

public class IMRecallData {
    public String msgId;
    public int fromUid;
    public int toAccount;
}
