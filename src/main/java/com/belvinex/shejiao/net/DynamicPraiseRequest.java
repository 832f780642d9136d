/*
 * Posts a dynamic id to dynamic/praise through BaseRequest and delivers the answer's data parsed
 * as a DynamicPraiseModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicPraiseModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class DynamicPraiseRequest extends BaseRequest<DynamicPraiseModel> {
    public Call request(int dynamicId) {
        return send("dynamic/praise", params("dynamicId", dynamicId));
    }
}
