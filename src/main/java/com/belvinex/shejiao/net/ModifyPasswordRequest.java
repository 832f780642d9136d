package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

/** Answers the new password's level (1 weak to 3 strong). */
public class ModifyPasswordRequest extends BaseRequest<Integer> {
    public Call request(String oldPwd, String pwd) {
        return send("account/pwd/modify", params("oldPwd", oldPwd, "pwd", pwd));
    }
}
