package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

/** Checks an SMS code without using it up (the next step sends it again). */
public class SmsCaptchaCheckRequest extends BaseRequest<Boolean> {
    public Call request(String phone, String area, int type, String captcha) {
        return send("sms/captcha/check", params("phone", phone, "area", area, "type", type, "captcha", captcha));
    }
}
