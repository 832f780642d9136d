// Stand-in for AMap 3D map SDK internals (com.autonavi, not served by any registry here): only the members this app calls.
package com.autonavi.amap.mapcore;

/** A mutable (x, y) pair: x is the longitude and y the latitude in the converters. */
public class DPoint {
    public double x;
    public double y;

    public DPoint() {
    }

    public DPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static DPoint obtain() {
        return new DPoint();
    }

    public static DPoint obtain(double x, double y) {
        return new DPoint(x, y);
    }

    /** The SDK pools points; this stand-in lets the garbage collector have them. */
    public void recycle() {
    }
}
