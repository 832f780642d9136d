// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, not served by any registry here): only the members this app calls. It never pays: every request is answered "cancelled" (ERR_USER_CANCEL).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
