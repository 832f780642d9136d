/*
 * Posts productId, payCode and payType to pay/order/create and delivers the answer's data as a
 * PayOrderModel through BaseRequest's callbacks.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.PayOrderModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class PayOrderCreateRequest extends BaseRequest<PayOrderModel> {
    public Call request(int productId, String payCode, int payType) {
        return send("pay/order/create", params("productId", productId, "payCode", payCode, "payType", payType));
    }
}
