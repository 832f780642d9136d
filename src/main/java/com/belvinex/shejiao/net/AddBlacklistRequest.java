/*
 * Sends uid to users/blacklist/add and returns the Call, with the reply typed as BlacklistModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.BlacklistModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class AddBlacklistRequest extends BaseRequest<BlacklistModel> {
    public Call request(int uid) {
        return send("users/blacklist/add", params("uid", uid));
    }
}
