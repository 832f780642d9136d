package com.belvinex.shejiao.model;

public class IMessageSyncModel {
    public long createTime;
    public int sendUid;
    // the IM packet as sent (MsgData JSON)
    public String content;
}
