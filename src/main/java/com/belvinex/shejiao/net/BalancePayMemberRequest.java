/*
 * Sends orderSn and payType to pay/balance; the reply is a PayQueryModel that carries an order
 * status code.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.PayQueryModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class BalancePayMemberRequest extends BaseRequest<PayQueryModel> {
    public Call request(String orderSn, int payType) {
        return send("pay/balance", params("orderSn", orderSn, "payType", payType));
    }
}
