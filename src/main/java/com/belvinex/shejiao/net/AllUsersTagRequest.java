/*
 * Fetches catalog/tags with null parameters, expecting a List of UsersTagCategoryModel entries.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.UsersTagCategoryModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class AllUsersTagRequest extends BaseRequest<List<UsersTagCategoryModel>> {
    public Call request() {
        return send("catalog/tags", null);
    }
}
