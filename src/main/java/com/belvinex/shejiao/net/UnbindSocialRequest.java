/*
 * Posts the type code to account/sso/unbind and delivers the answer's data as a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

/** type: 1 WeChat, 3 Alipay. */
public class UnbindSocialRequest extends BaseRequest<Boolean> {
    public Call request(int type) {
        return send("account/sso/unbind", params("type", type));
    }
}
