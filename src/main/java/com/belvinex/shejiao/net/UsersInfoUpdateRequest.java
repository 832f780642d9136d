/*
 * Posts nickname, avatarUrl and jobId to users/info/update and delivers the answer's data as a
 * UsersLoginModel through BaseRequest's callbacks.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class UsersInfoUpdateRequest extends BaseRequest<UsersLoginModel> {
    public Call request(String nickname, String avatarUrl, int jobId) {
        return send("users/info/update", params("nickname", nickname, "avatarUrl", avatarUrl, "jobId", jobId));
    }
}
