package com.belvinex.shejiao.net.base;

import java.lang.reflect.Method;

/**
 * The session app.core.LoginManager keeps. It is reached by name so that the net layer builds
 * without the managers and screens LoginManager pulls in; without it there is no session.
 */
public class Session {
    /** LoginManager.getInstance().getSessionId(), or null. */
    public static String id() {
        Object value = call("getSessionId");
        return value instanceof String ? (String) value : null;
    }

    /** The server no longer knows the session: LoginManager.getInstance().forceLogout(). */
    public static void expired() {
        call("forceLogout");
    }

    private static Object call(String method) {
        try {
            Object manager = Class.forName("app.core.LoginManager").getMethod("getInstance").invoke(null);
            Method m = manager.getClass().getMethod(method);
            return m.invoke(manager);
        } catch (Throwable e) {
            return null;
        }
    }
}
