/*
 * Builds the one-to-one chat session id; e.g. uid 42 gives "c2c_42".
 */
package im;

public class ImSessions {
    // 单聊会话id
    public static String buildSessionId(int uid) {
        return "c2c_" + uid;
    }
}
