/*
 * Sends dynamicId to dynamic/collect; the reply is a DynamicCollectModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicCollectModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class DynamicCollectRequest extends BaseRequest<DynamicCollectModel> {
    public Call request(int dynamicId) {
        return send("dynamic/collect", params("dynamicId", dynamicId));
    }
}
