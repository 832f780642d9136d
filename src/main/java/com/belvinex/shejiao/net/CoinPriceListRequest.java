/*
 * Fetches catalog/coin_prices with null parameters, expecting a List of CoinPriceModel entries.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.CoinPriceModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class CoinPriceListRequest extends BaseRequest<List<CoinPriceModel>> {
    public Call request() {
        return send("catalog/coin_prices", null);
    }
}
