// Stand-in for AMap 3D map SDK internals (com.amap.api.col._3l, not served by any registry here): only the members this app calls.
package com.amap.api.col._3l;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps.model.LatLng;

import java.io.InputStream;
import java.util.List;

public final class o0O000o0_2 {
    private o0O000o0_2() {
    }

    /** Point in polygon (ray casting); the polygon's vertices are in order, longitude as x. */
    public static boolean Oooo0o(LatLng point, List<LatLng> polygon) {
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** The bitmap of an asset, or null when it is missing. */
    public static Bitmap OooOO0o(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** A copy scaled by the factor; null stays null. */
    public static Bitmap OooOOO0(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static void OooOoo0(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
