/*
 * Posts the keyword to help/search and delivers the answer's data as a list of HelpProblemModel
 * through BaseRequest.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.HelpProblemModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class HelpSearchRequest extends BaseRequest<List<HelpProblemModel>> {
    public Call request(String keyword) {
        return send("help/search", params("keyword", keyword));
    }
}
