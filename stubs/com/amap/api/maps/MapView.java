// Stand-in for AMap 3D map SDK (com.amap.api.maps, not served by any registry here): only the members this app calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * A plain view standing for the map: no tiles, a plain background with the markers drawn at their
 * Web-Mercator positions. Touches go to AMap's OnMapTouchListener and a drag pans the camera.
 */
public class MapView extends FrameLayout {
    private static final String KEY_LAT = "amap_camera_lat";
    private static final String KEY_LNG = "amap_camera_lng";
    private static final String KEY_ZOOM = "amap_camera_zoom";

    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap map;
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(242, 239, 233));
        markerPaint.setColor(Color.rgb(230, 60, 50));
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG));
            getMap().setCamera(CameraPosition.fromLatLngZoom(target, savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            CameraPosition camera = map.getCameraPosition();
            outState.putDouble(KEY_LAT, camera.target.latitude);
            outState.putDouble(KEY_LNG, camera.target.longitude);
            outState.putFloat(KEY_ZOOM, camera.zoom);
        }
    }

    /**
     * Empty here, as is onPause; the SDK's MapView resumes and pauses its rendering in these.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Only the markers are cleared here; the SDK's onDestroy also releases the map and its
        // resources.
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap aMap = getMap();
        if (aMap.getTouchListener() != null) {
            aMap.getTouchListener().onTouch(event);
        }
        // Only a one-finger drag pans here; the SDK map also zooms by pinch and double tap.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pan(event.getX() - lastX, event.getY() - lastY);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Moves the camera so the map follows a drag of (dx, dy) pixels. */
    private void pan(float dx, float dy) {
        CameraPosition camera = getMap().getCameraPosition();
        double world = worldSize(camera.zoom);
        double x = mercatorX(camera.target.longitude, world) - dx;
        double y = mercatorY(camera.target.latitude, world) - dy;
        double lng = x / world * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        getMap().setCamera(new CameraPosition(new LatLng(lat, lng), camera.zoom, camera.tilt, camera.bearing));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double cx = mercatorX(camera.target.longitude, world);
        double cy = mercatorY(camera.target.latitude, world);
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.getMarkers()) {
            LatLng p = marker.getPosition();
            if (p == null) {
                continue;
            }
            float x = (float) (getWidth() / 2.0 + mercatorX(p.longitude, world) - cx);
            float y = (float) (getHeight() / 2.0 + mercatorY(p.latitude, world) - cy);
            // Every marker is drawn as the same red dot; the SDK draws each marker's own icon.
            canvas.drawCircle(x, y, radius, markerPaint);
        }
    }

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude, double world) {
        return (longitude + 180.0) / 360.0 * world;
    }

    private static double mercatorY(double latitude, double world) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }
}
