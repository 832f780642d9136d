/*
 * Posts phone, area, captcha and the new pwd to account/pwd/reset and delivers the answer's data
 * as a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class ResetPasswordRequest extends BaseRequest<Boolean> {
    public Call request(String phone, String area, String captcha, String pwd) {
        return send("account/pwd/reset", params("phone", phone, "area", area, "captcha", captcha, "pwd", pwd));
    }
}
