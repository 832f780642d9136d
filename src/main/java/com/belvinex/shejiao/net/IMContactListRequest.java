/*
 * Posts the uid list as a JSON array to im/contacts and delivers the answer's data as
 * IMContactTable rows.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class IMContactListRequest extends BaseRequest<List<IMContactTable>> {
    public Call request(List<Integer> uids) {
        return send("im/contacts", params("uids", uids));
    }
}
