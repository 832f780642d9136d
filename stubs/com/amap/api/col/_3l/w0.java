// Stand-in for AMap 3D map SDK internals (com.amap.api.col._3l, not served by any registry here): only the members this app calls.
package com.amap.api.col._3l;

public final class w0 {
    /** Scale applied to the SDK's control images. */
    public static float OooO00o = 1.0f;

    private w0() {
    }
}
