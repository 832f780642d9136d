/*
 * Sends dynamicId to dynamic/delete; the reply is typed as a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class DeleteDynamicRequest extends BaseRequest<Boolean> {
    public Call request(int dynamicId) {
        return send("dynamic/delete", params("dynamicId", dynamicId));
    }
}
