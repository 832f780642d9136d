/*
 * Receives the results that the WeChat SDK delivers by intent. handleIntent, called on create or
 * on a new intent, calls back onResp. onResp posts pay results on the default EventBus and closes
 * the screen. Requests are ignored, and an intent the SDK does not handle closes the screen at
 * once.
 */
package com.belvinex.shejiao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.core.WxApiManager;
import events.WechatPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat starts this screen with its pay answer. The answer is posted as WechatPayEvent for the
 * selling screens, then the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When handleIntent returns true, closing is left to onResp.
        if (!WxApiManager.getInstance().getApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when this running instance receives a new intent.
        setIntent(intent);
        WxApiManager.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The cast relies on the pay command type checked just above; other response types
            // only close the screen.
            EventBus.getDefault().post(new WechatPayEvent((PayResp) resp));
        }
        finish();
    }
}
