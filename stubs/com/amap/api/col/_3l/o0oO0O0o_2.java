// Stand-in for AMap 3D map SDK internals (com.amap.api.col._3l, not served by any registry here): only the members this app calls.
package com.amap.api.col._3l;

import android.view.ViewGroup;

public final class o0oO0O0o_2 {
    private o0oO0O0o_2() {
    }

    /** Layout params of the map's control layer; OooO0o0 is the gravity. */
    public static class OooO0OO_2 extends ViewGroup.LayoutParams {
        public int OooO0o0;

        public OooO0OO_2(int width, int height) {
            super(width, height);
        }
    }
}
