package com.belvinex.shejiao.net.base;

import app.core.LoginManager;

/** The session app.core.LoginManager keeps. */
public class Session {
    /** LoginManager.getInstance().getSessionId(), or null. */
    public static String id() {
        return LoginManager.getInstance().getSessionId();
    }

    /** The server no longer knows the session. */
    public static void expired() {
        LoginManager.getInstance().forceLogout();
    }
}
