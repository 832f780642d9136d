/*
 * Posts an empty JSON object to server/time and delivers the data as a Long.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class ServerTimeSynRequest extends BaseRequest<Long> {
    public Call request() {
        return send("server/time", null);
    }
}
