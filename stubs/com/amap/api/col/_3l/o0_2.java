// Stand-in for AMap 3D map SDK internals (com.amap.api.col._3l, not served by any registry here): only the members this app calls.
package com.amap.api.col._3l;

public final class o0_2 {
    private o0_2() {
    }

    /** True when the point lies in the rough box around China where GCJ-02 applies. */
    public static boolean OooO00o(double latitude, double longitude) {
        return longitude >= 72.004 && longitude <= 137.8347 && latitude >= 0.8293 && latitude <= 55.8271;
    }
}
