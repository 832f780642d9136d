/*
 * Fetches catalog/edus with null parameters, expecting a List of EduModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.EduModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class AllEdusRequest extends BaseRequest<List<EduModel>> {
    public Call request() {
        return send("catalog/edus", null);
    }
}
