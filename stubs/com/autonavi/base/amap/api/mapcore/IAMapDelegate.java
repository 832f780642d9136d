// Stand-in for AMap 3D map SDK internals (com.autonavi, not served by any registry here): only the members this app calls.
package com.autonavi.base.amap.api.mapcore;

import android.os.RemoteException;

import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

/** The map engine as the SDK's own views (the zoom control) see it. */
public interface IAMapDelegate {
    float getZoomLevel();

    float getMaxZoomLevel();

    float getMinZoomLevel();

    boolean isMaploaded();

    void animateCamera(AbstractCameraUpdateMessage message) throws RemoteException;
}
