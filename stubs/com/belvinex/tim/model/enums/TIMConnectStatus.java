// Stand-in for the app maker's IM client library (com.belvinex.tim, not served by any registry here): connection states.
package com.belvinex.tim.model.enums;

public enum TIMConnectStatus {
    ONLINE, CONNECTING, OFFLINE
}
