package com.belvinex.shejiao.im.bean;

// One IM packet as sent and received (JSON); msgType is "msg", "read", "recall" or "command".
public class MsgData {
    public String msgType;
    public String packetId;
    public long timestamp;
    public int appid;
    public int channel;
    public String platform;
    public String osVersion;
    public String appVersion;
    public String platformCode;
    public int fromUid;
    public int toUid;
    public IMUserData userData;
    public Imessage imessage;
    public IMReadData readData;
    public IMRecallData recallData;
    public IMCommandData commandData;
    public NoticeMsgModel noticeMessage;
}
