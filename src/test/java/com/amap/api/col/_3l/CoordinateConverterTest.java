/*
 * Checks the conversions of Oooo000_2 against fixed expected values. OooO0OO and OooO are expected
 * to hand back points such as London as the same object. OooOO0o and OooO0Oo are checked as a pair
 * that round-trips to the start point. For a Taipei point, OooO0Oo gives an answer that OooOOOo
 * maps back onto OooOOO0's result.
 */
package com.amap.api.col._3l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.DPoint;

import org.junit.Test;

/**
 * Rules of the map library's converter Oooo000_2. Expected pairs are the published reference
 * values of the GCJ-02/BD-09 formulas for (39.915, 116.404).
 */
public class CoordinateConverterTest {
    /**
     * A non-null context with no base; passing null instead to OooO0OO is expected to give null.
     */
    private static final Context CONTEXT = new ContextWrapper(null);
    private static final LatLng LONDON = new LatLng(51.5074, -0.1278);
    private static final LatLng TAIPEI = new LatLng(25.0330, 121.5654);

    private static void assertNear(double lat, double lng, LatLng actual, double delta) {
        assertEquals(lat, actual.latitude, delta);
        assertEquals(lng, actual.longitude, delta);
    }

    @Test
    public void wgsToGcjShiftsPointsInChinaOnly() {
        assertNear(39.91640428150164, 116.41024449916938, Oooo000_2.OooO0OO(CONTEXT, new LatLng(39.915, 116.404)), 1e-9);
        // assertSame: the very same LatLng object comes back, not a copy.
        assertSame(LONDON, Oooo000_2.OooO0OO(CONTEXT, LONDON));
        assertSame(TAIPEI, Oooo000_2.OooO0OO(CONTEXT, TAIPEI));
        assertNull(Oooo000_2.OooO0OO(null, new LatLng(39.915, 116.404)));
        assertSame(LONDON, Oooo000_2.OooO(CONTEXT, LONDON));
    }

    @Test
    public void baiduToGcjInvertsTheBaiduShiftAndGivesTaiwanWgs() {
        DPoint bd = Oooo000_2.OooOO0o(116.404, 39.915);
        // Delta 0: x and y must equal these eight-decimal values exactly.
        assertEquals(116.41036949, bd.x, 0);
        assertEquals(39.92133699, bd.y, 0);
        // Feeding OooOO0o's output back to OooO0Oo, as latitude y and longitude x, returns the
        // start point within 1e-8.
        assertNear(39.915, 116.404, Oooo000_2.OooO0Oo(new LatLng(bd.y, bd.x)), 1e-8);
        assertNear(39.90865673957631, 116.39762729119315, Oooo000_2.OooO0Oo(new LatLng(39.915, 116.404)), 1e-6);
        assertSame(LONDON, Oooo000_2.OooO0Oo(LONDON));
        assertNull(Oooo000_2.OooO0Oo(null));

        // Taiwan: the GCJ point is turned back to WGS, so shifting the answer to GCJ gives it again
        DPoint gcj = Oooo000_2.OooOOO0(TAIPEI.longitude, TAIPEI.latitude);
        LatLng wgs = Oooo000_2.OooO0Oo(TAIPEI);
        // The Taipei answer differs from OooOOO0's point by more than 1e-3 in longitude, so it is
        // not that point.
        assertTrue(Math.abs(wgs.longitude - gcj.x) > 1e-3);
        // Shifting that answer with OooOOOo lands within 2e-5 of OooOOO0's point; OooOOO0 takes
        // (lng, lat) while OooOOOo takes (lat, lng).
        assertNear(gcj.y, gcj.x, Oooo000_2.OooOOOo(wgs.latitude, wgs.longitude), 2e-5);
        assertNear(39.91359571849836, 116.39775550083061, Oooo000_2.OooOOOO(39.915, 116.404), 1e-9);
    }
}
