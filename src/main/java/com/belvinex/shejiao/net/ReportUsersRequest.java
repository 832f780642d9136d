/*
 * Posts a reportId and a uid to report/users and delivers the data as a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class ReportUsersRequest extends BaseRequest<Boolean> {
    public Call request(int reportId, int uid) {
        return send("report/users", params("reportId", reportId, "uid", uid));
    }
}
