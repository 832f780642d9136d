/*
 * Sends phone, area and captcha to account/phone/bind; the reply is typed as a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class BindPhoneRequest extends BaseRequest<Boolean> {
    public Call request(String phone, String area, String captcha) {
        return send("account/phone/bind", params("phone", phone, "area", area, "captcha", captcha));
    }
}
