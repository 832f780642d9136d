/*
 * Posts mobile, area and type to sms/captcha and delivers the answer's data as a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class SmsCaptchaRequest extends BaseRequest<Boolean> {
    public Call request(String mobile, String area, int type) {
        return send("sms/captcha", params("mobile", mobile, "area", area, "type", type));
    }
}
