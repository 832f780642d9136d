/*
 * Queries account/phone/allow_bind with no parameters; the reply is a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class AllowBindPhoneRequest extends BaseRequest<Boolean> {
    public Call request() {
        return send("account/phone/allow_bind", null);
    }
}
