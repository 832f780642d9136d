/*
 * Posts an orderSn and a payType to pay/order/query and delivers the answer's data parsed as a
 * PayQueryModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.PayQueryModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class PayOrderQueryRequest extends BaseRequest<PayQueryModel> {
    public Call request(String orderSn, int payType) {
        return send("pay/order/query", params("orderSn", orderSn, "payType", payType));
    }
}
