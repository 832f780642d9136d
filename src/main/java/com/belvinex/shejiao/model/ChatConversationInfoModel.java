/*
 * Chat state for one conversation: freeze, coin price per message, membership and free-message
 * allowance.
 */
package com.belvinex.shejiao.model;

public class ChatConversationInfoModel {
    public int toUid;
    public long frequentThawTime;
    public String frequentSendMsgTips;
    public int coinNum;
    public boolean isMember;
    public boolean isFreeze;
    public int msgCoinPrice;
    public boolean isFree;
    public int freeCount;
}
