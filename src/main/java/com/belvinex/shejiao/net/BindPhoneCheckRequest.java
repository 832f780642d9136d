/*
 * Sends phone to account/phone/bind_check; the reply is a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class BindPhoneCheckRequest extends BaseRequest<Boolean> {
    public Call request(String phone) {
        return send("account/phone/bind_check", params("phone", phone));
    }
}
