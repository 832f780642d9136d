/*
 * Fetches catalog/jobs with null parameters; each JobCategoryModel in the reply carries its own
 * jobs.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.JobCategoryModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class AllJobsRequest extends BaseRequest<List<JobCategoryModel>> {
    public Call request() {
        return send("catalog/jobs", null);
    }
}
