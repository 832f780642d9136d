// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, not served by any registry here): only the members this app calls. It never pays: every request is answered "cancelled" (ERR_USER_CANCEL).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
