package com.belvinex.shejiao.model;

public class IMessageSyncModel {
    public long createTime;
}
