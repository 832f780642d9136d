/*
 * Sender profile carried in MsgData.userData: identity, display fields, membership, chat settings
 * and coins.
 */
package com.belvinex.shejiao.im.bean;

public class IMUserData {
    public int uid;
    public int sex;
    public int usersType;
    public String nickname;
    public String avatarUrl;
    public boolean isMember;
    public long birthday;
    public int chatPayModel;
    public int reviewStatus;
    public int coinNum;
}
