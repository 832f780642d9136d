/*
 * Holds the toAccount of a command packet's MsgData.commandData.
 */
package com.belvinex.shejiao.im.bean;

public class IMCommandData {
    public int toAccount;
}
