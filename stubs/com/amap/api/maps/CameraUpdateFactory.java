// Stand-in for AMap 3D map SDK (com.amap.api.maps, not served by any registry here): only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

import java.util.function.UnaryOperator;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomIn() {
        return update(p -> new CameraPosition(p.target, p.zoom + 1f, p.tilt, p.bearing));
    }

    public static CameraUpdate zoomOut() {
        return update(p -> new CameraPosition(p.target, p.zoom - 1f, p.tilt, p.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return update(p -> new CameraPosition(p.target, zoom, p.tilt, p.bearing));
    }

    /** Moves the centre and keeps the zoom. */
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return update(p -> new CameraPosition(latLng, p.zoom, p.tilt, p.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return update(p -> new CameraPosition(latLng, zoom, p.tilt, p.bearing));
    }

    private static CameraUpdate update(UnaryOperator<CameraPosition> change) {
        return new CameraUpdate(new AbstractCameraUpdateMessage() {
            @Override
            public CameraPosition apply(CameraPosition current) {
                return change.apply(current);
            }
        });
    }
}
