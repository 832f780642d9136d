/*
 * Only code 200 counts as success; a null event counts as failure.
 */
package util;

import event.MessageEvent;

public class MessageEventUtils {
    // 短信验证码发送成功
    public static boolean isSendSmsSuccess(MessageEvent event) {
        return event != null && event.code == 200;
    }
}
