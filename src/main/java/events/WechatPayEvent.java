package events;

import com.tencent.mm.opensdk.modelpay.PayResp;

// WeChat Pay's answer; PayActivity matches resp.prepayId and reads resp.errCode.
public class WechatPayEvent {
    public PayResp resp;

    public WechatPayEvent(PayResp resp) {
        this.resp = resp;
    }
}
