// Stand-in for AMap 3D map SDK internals (com.amap.api.col._3l, not served by any registry here): only the members this app calls.
package com.amap.api.col._3l;

import com.amap.api.maps.CameraUpdateFactory;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

public final class OooOo_2 {
    private OooOo_2() {
    }

    /** zoom in by one level */
    public static AbstractCameraUpdateMessage OooO00o() {
        return CameraUpdateFactory.zoomIn().getCameraUpdateFactoryDelegate();
    }

    /** zoom out by one level */
    public static AbstractCameraUpdateMessage OooOO0o() {
        return CameraUpdateFactory.zoomOut().getCameraUpdateFactoryDelegate();
    }
}
