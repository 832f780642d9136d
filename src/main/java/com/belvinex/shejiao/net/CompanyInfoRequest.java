/*
 * Fetches catalog/company with null parameters, expecting one CompanyModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.CompanyModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class CompanyInfoRequest extends BaseRequest<CompanyModel> {
    public Call request() {
        return send("catalog/company", null);
    }
}
