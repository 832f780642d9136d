/*
 * Posts a dynamic id and a publicType to dynamic/public through BaseRequest, whose callbacks
 * receive the data as a DynamicPublicResultModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicPublicResultModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class DynamicPublicRequest extends BaseRequest<DynamicPublicResultModel> {
    public Call request(int dynamicId, int publicType) {
        return send("dynamic/public", params("dynamicId", dynamicId, "publicType", publicType));
    }
}
