/*
 * Posts an empty JSON object to users/push_token and delivers the answer's data as a
 * UsersPushTokenModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.UsersPushTokenModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class GetUsersPushTokenRequest extends BaseRequest<UsersPushTokenModel> {
    public Call request() {
        return send("users/push_token", null);
    }
}
