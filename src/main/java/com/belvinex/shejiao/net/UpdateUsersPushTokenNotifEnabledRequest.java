/*
 * Posts notifEnabled as a JSON boolean to users/push_token/notif_enabled and delivers the answer's
 * data as a Boolean.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.net.base.BaseRequest;

import okhttp3.Call;

public class UpdateUsersPushTokenNotifEnabledRequest extends BaseRequest<Boolean> {
    public Call request(boolean notifEnabled) {
        return send("users/push_token/notif_enabled", params("notifEnabled", notifEnabled));
    }
}
