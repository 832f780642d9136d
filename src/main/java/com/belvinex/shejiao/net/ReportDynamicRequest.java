/*
 * Posts a reportId and a dynamicId to report/dynamic; the answer's data arrives as a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class ReportDynamicRequest extends BaseRequest<Boolean> {
    public Call request(int reportId, int dynamicId) {
        return send("report/dynamic", params("reportId", reportId, "dynamicId", dynamicId));
    }
}
