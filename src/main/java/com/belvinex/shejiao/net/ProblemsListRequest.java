/*
 * Posts a categoryId to help/problems and delivers the answer's data as a list of HelpProblemModel
 * on the main thread.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.HelpProblemModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class ProblemsListRequest extends BaseRequest<List<HelpProblemModel>> {
    public Call request(int categoryId) {
        return send("help/problems", params("categoryId", categoryId));
    }
}
