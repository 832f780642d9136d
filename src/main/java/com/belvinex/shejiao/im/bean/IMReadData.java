/*
 * Payload of MsgData.readData, naming the from and to uid.
 */
package com.belvinex.shejiao.im.bean;

public class IMReadData {
    public int fromUid;
    public int toUid;
}
