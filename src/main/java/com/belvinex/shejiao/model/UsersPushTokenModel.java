/*
 * One token string per push channel, eight in all, plus the isSupportOppo flag.
 */
package com.belvinex.shejiao.model;

public class UsersPushTokenModel {
    public String umpush;
    public String mipush;
    public String xgpush;
    public String huaweipush;
    public String jpush;
    public String opush;
    public String vivopush;
    public String meizupush;
    public boolean isSupportOppo;
}
