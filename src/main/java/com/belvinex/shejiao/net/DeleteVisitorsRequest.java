/*
 * Sends uid to users/visitors/delete; the reply is typed as a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class DeleteVisitorsRequest extends BaseRequest<Boolean> {
    public Call request(int uid) {
        return send("users/visitors/delete", params("uid", uid));
    }
}
