// Stand-in for AMap 3D map SDK (com.amap.api.maps, not served by any registry here): only the members this app calls.
package com.amap.api.maps;

import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

/** A camera change made by CameraUpdateFactory and applied by AMap.moveCamera / animateCamera. */
public final class CameraUpdate {
    private final AbstractCameraUpdateMessage message;

    public CameraUpdate(AbstractCameraUpdateMessage message) {
        this.message = message;
    }

    public AbstractCameraUpdateMessage getCameraUpdateFactoryDelegate() {
        return message;
    }
}
