/*
 * Keeps one lazily created WeChat API object for the process. getApi builds it from the
 * application context with no app id, and registerApp later registers the id on that same object.
 */
package app.core;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the one WeChat API object. WXPayEntryActivity hands WeChat's answers to it.
 */
public class WxApiManager {
    public static WxApiManager instance;
    public IWXAPI api;

    public synchronized static WxApiManager getInstance() {
        if (instance == null) {
            instance = new WxApiManager();
        }
        return instance;
    }

    public synchronized IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(Utils.getApp(), null);
        }
        return api;
    }

    public boolean registerApp(String appId) {
        return getApi().registerApp(appId);
    }
}
