/*
 * Sends the whole UsersPushTokenModel as the JSON body of users/push_token/update and parses the
 * answer into the same type.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.UsersPushTokenModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class UsersPushTokenUpdateRequest extends BaseRequest<UsersPushTokenModel> {
    public Call request(UsersPushTokenModel model) {
        return send("users/push_token/update", model);
    }
}
