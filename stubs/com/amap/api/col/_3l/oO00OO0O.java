// Stand-in for AMap 3D map SDK internals (com.amap.api.col._3l, not served by any registry here): only the members this app calls.
package com.amap.api.col._3l;

import android.util.Log;

public final class oO00OO0O {
    private oO00OO0O() {
    }

    /** The SDK's error report: logged here. */
    public static void OooOOOo(Throwable error, String className, String method) {
        Log.e("AMap", className + "." + method, error);
    }
}
