// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, not served by any registry here): only the members this app calls. It never pays: every request is answered "cancelled" (ERR_USER_CANCEL).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
