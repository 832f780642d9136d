/*
 * Sends toUid to im/conversation/info; the reply is a ChatConversationInfoModel for that
 * conversation partner.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.ChatConversationInfoModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class ChatConversationInfoRequest extends BaseRequest<ChatConversationInfoModel> {
    public Call request(int toUid) {
        return send("im/conversation/info", params("toUid", toUid));
    }
}
