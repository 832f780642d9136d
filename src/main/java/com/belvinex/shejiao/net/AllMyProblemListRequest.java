/*
 * Fetches catalog/my_problems with null parameters, expecting a List of MyProblemModel question
 * entries.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.MyProblemModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class AllMyProblemListRequest extends BaseRequest<List<MyProblemModel>> {
    public Call request() {
        return send("catalog/my_problems", null);
    }
}
