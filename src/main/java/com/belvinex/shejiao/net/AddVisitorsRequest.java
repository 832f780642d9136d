/*
 * Sends uid to users/visitors/add; the reply is typed as a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class AddVisitorsRequest extends BaseRequest<Boolean> {
    public Call request(int uid) {
        return send("users/visitors/add", params("uid", uid));
    }
}
