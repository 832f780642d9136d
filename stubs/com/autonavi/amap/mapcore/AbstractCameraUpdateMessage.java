// Stand-in for AMap 3D map SDK internals (com.autonavi, not served by any registry here): only the members this app calls.
package com.autonavi.amap.mapcore;

import com.amap.api.maps.model.CameraPosition;

/** One camera change: the camera it gives when applied to the current one (the map clamps the zoom). */
public abstract class AbstractCameraUpdateMessage {
    public abstract CameraPosition apply(CameraPosition current);
}
