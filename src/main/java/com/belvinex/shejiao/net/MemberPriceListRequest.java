/*
 * Posts an empty JSON object to catalog/member_prices and delivers the answer's data as a list of
 * MemberPriceModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.MemberPriceModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class MemberPriceListRequest extends BaseRequest<List<MemberPriceModel>> {
    public Call request() {
        return send("catalog/member_prices", null);
    }
}
