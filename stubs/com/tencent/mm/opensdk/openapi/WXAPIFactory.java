// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, not served by any registry here): only the members this app calls. It never pays: every request is answered "cancelled" (ERR_USER_CANCEL).
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * sendReq(PayReq) answers at once as WeChat does after the user backs out: it starts the app's
     * <package>.wxapi.WXPayEntryActivity with a PayResp (errCode ERR_USER_CANCEL, the request's
     * prepayId) that handleIntent hands to the activity's IWXAPIEventHandler.onResp.
     */
    private static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.errStr = "用户取消";
            resp.transaction = req.transaction;
            resp.prepayId = ((PayReq) req).prepayId;
            resp.extData = ((PayReq) req).extData;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            String pkg = context.getPackageName();
            Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                    .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || handler == null || extras.getInt("wx_command_type") != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            handler.onResp(new PayResp(extras));
            return true;
        }
    }
}
