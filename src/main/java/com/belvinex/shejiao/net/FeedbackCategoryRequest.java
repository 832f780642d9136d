/*
 * Posts an empty JSON object to feedback/categories and hands the answer's data to onPostExecute
 * as a FeedbackCategoryModel list.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.FeedbackCategoryModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class FeedbackCategoryRequest extends BaseRequest<List<FeedbackCategoryModel>> {
    public Call request() {
        return send("feedback/categories", null);
    }
}
