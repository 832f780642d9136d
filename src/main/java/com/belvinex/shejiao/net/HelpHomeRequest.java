/*
 * Posts an empty JSON object to help/home and delivers the data as a HelpHomeModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.HelpHomeModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class HelpHomeRequest extends BaseRequest<HelpHomeModel> {
    public Call request() {
        return send("help/home", null);
    }
}
