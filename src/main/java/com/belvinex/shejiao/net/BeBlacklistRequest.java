/*
 * Requests one page of users/blacklist/be_list, with page and size as parameters and rows typed as
 * BeBlacklistTable entries.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.db.table.BeBlacklistTable;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class BeBlacklistRequest extends BaseRequest<List<BeBlacklistTable>> {
    public Call request(int page, int size) {
        return send("users/blacklist/be_list", params("page", page, "size", size));
    }
}
