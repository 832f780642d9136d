/*
 * Posts toUid to im/conversation/line and delivers the answer's data parsed as a single
 * IMConversationLineTable.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.db.table.IMConversationLineTable;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class ImConversationLineRequest extends BaseRequest<IMConversationLineTable> {
    public Call request(int toUid) {
        return send("im/conversation/line", params("toUid", toUid));
    }
}
