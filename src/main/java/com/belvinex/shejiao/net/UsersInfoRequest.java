/*
 * Posts a uid to users/info and delivers the answer's data parsed as a UsersModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class UsersInfoRequest extends BaseRequest<UsersModel> {
    public Call request(int uid) {
        return send("users/info", params("uid", uid));
    }
}
