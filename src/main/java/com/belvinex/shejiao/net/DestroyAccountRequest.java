/*
 * Sends pwd to account/destroy; the reply is an AccountDestroyResultModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.AccountDestroyResultModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class DestroyAccountRequest extends BaseRequest<AccountDestroyResultModel> {
    public Call request(String pwd) {
        return send("account/destroy", params("pwd", pwd));
    }
}
