/*
 * Posts a type to report/reasons and delivers the answer's data as a list of ReportModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.ReportModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class ReportRequest extends BaseRequest<List<ReportModel>> {
    public Call request(int type) {
        return send("report/reasons", params("type", type));
    }
}
