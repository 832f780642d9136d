package com.belvinex.shejiao.net.base;

/**
 * A failed request. type: TYPE_NETWORK (server unreachable), TYPE_SERVER (the server refused,
 * msg is its message) or TYPE_HTTP (bad HTTP status or unreadable answer).
 */
public class ErrorResult {
    public static final int TYPE_NETWORK = 0;
    public static final int TYPE_SERVER = 1;
    public static final int TYPE_HTTP = 2;

    public int type;
    public int code;
    public String msg;

    public ErrorResult(int type, int code, String msg) {
        this.type = type;
        this.code = code;
        this.msg = msg;
    }
}
