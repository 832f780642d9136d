package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

/** Completes a new account's profile with the session its SMS sign-in gave. */
public class RegisterRequest extends BaseRequest<UsersLoginModel> {
    public Call request(String sessionId, String nickname, String avatarUrl) {
        return send("account/register", params("sessionId", sessionId, "nickname", nickname, "avatarUrl", avatarUrl));
    }
}
