/*
 * Posts an empty JSON object to wallet/balance and delivers the data as a WalletModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.WalletModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class UsersWalletBalanceRequest extends BaseRequest<WalletModel> {
    public Call request() {
        return send("wallet/balance", null);
    }
}
