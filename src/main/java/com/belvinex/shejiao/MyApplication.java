/*
 * Starts app-wide services once per process: the static instance, utilities, account, local
 * database, refresh defaults, OSS client and server time sync. If a user is already logged in, it
 * then runs the post-login setup. init opens the IM session and registers OPPO push, printing any
 * exception so that startup continues.
 */
package com.belvinex.shejiao;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.AccountManager;
import app.core.LoginManager;
import app.core.OssManager;
import app.core.PushTokenManager;
import app.core.ServerTimeManager;
import app.database.BoxHelper;
import app.im.ImManager;
import app.ui.refresh.ProgressRefreshHeader;
import app.ui.refresh.SimpleRefreshFooter;

/**
 * 应用入口：初始化工具、账号、数据库、OSS、服务器时间和IM连接
 */
public class MyApplication extends Application {
    public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reached from the calls below can already use getInstance.
        instance = this;
        Utils.init(this);
        AccountManager.getInstance().init(this);
        try {
            BoxHelper.init(this);
        } catch (Throwable e) {
            // ObjectBox has no native library on some machines; the app still starts
            e.printStackTrace();
        }
        // The default header and footer creators are static, and they apply to refresh layouts
        // built after this call.
        initRefreshLayout();
        OssManager.getInstance().initOssClient();
        ServerTimeManager.getInstance().startSyncLoop();
        if (LoginManager.getInstance().isLoggedIn()) {
            init();
        }
    }

    /**
     * 登录后的初始化（MainActivity 每次创建时也会调用）：连接IM，注册OPPO推送
     */
    public void init() {
        try {
            ImManager.getInstance().refreshSession();
            PushTokenManager.getInstance().registerOppoPush(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 全局默认的下拉刷新头和上拉加载尾
    public final void initRefreshLayout() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ProgressRefreshHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new SimpleRefreshFooter(context));
    }
}
