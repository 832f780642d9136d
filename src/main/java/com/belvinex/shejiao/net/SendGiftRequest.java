/*
 * Posts toUid and giftId to gift/send and delivers the answer's data parsed as a SendGiftModel.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.SendGiftModel;
import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class SendGiftRequest extends BaseRequest<SendGiftModel> {
    public Call request(int toUid, int giftId) {
        return send("gift/send", params("toUid", toUid, "giftId", giftId));
    }
}
