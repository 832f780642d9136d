/*
 * Posts a uid to users/follow and delivers the answer's data parsed as a FollowModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.FollowModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class FollowRequest extends BaseRequest<FollowModel> {
    public Call request(int uid) {
        return send("users/follow", params("uid", uid));
    }
}
