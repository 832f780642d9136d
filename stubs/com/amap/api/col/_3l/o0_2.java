// Stand-in for AMap 3D map SDK internals (com.amap.api.col._3l, not served by any registry here): only the members this app calls.
package com.amap.api.col._3l;

import com.amap.api.maps.model.LatLng;

public final class o0_2 {
    private o0_2() {
    }

    /**
     * True when GCJ-02 applies: the rough box around mainland China, Hong Kong and Macau, less
     * Taiwan (the converter's own outline of it), as AMap's isAMapDataAvailable documents.
     */
    public static boolean OooO00o(double latitude, double longitude) {
        return longitude >= 72.004 && longitude <= 137.8347 && latitude >= 0.8293 && latitude <= 55.8271
                && !o0O000o0_2.Oooo0o(new LatLng(latitude, longitude), Oooo000_2.OooO0o0);
    }
}
