/*
 * Posts page and size to users/visitors/list and delivers the answer's data as one
 * VisitorsDataModel, not a list.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.VisitorsDataModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class VisitorsListRequest extends BaseRequest<VisitorsDataModel> {
    public Call request(int page, int size) {
        return send("users/visitors/list", params("page", page, "size", size));
    }
}
