/*
 * Posts a uid, a long createTime and a size to im/message/sync, and delivers the answer's data as
 * a list of IMessageSyncModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.IMessageSyncModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import java.util.List;

import okhttp3.Call;

public class IMessageSyncRequest extends BaseRequest<List<IMessageSyncModel>> {
    public Call request(int uid, long createTime, int size) {
        return send("im/message/sync", params("uid", uid, "createTime", createTime, "size", size));
    }
}
