// Stand-in for the OPPO/Heytap push SDK's result callback (com.heytap.msp.push, not served by any registry here): only the answers this app takes.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    /** responseCode 0: registered under registerID. */
    void onRegister(int responseCode, String registerID);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);
}
