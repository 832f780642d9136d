/*
 * Sends a sessionId to account/destroy/cancel; the reply is a full UsersLoginModel, the same type
 * a login answer uses.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class CancelDestroyLoginRequest extends BaseRequest<UsersLoginModel> {
    public Call request(String sessionId) {
        return send("account/destroy/cancel", params("sessionId", sessionId));
    }
}
