package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

/** Signs in by SMS code; an unknown phone gets a new account without a nickname yet. */
public class SmsLoginRequest extends BaseRequest<UsersLoginModel> {
    public Call request(String phone, String area, String captcha) {
        return send("account/sms_login", params("phone", phone, "area", area, "captcha", captcha));
    }
}
