// Stand-in for AMap 3D map SDK (com.amap.api.maps, not served by any registry here): only the members this app calls.
package com.amap.api.maps.model;

import java.util.List;

/** A marker on the map; the map draws it at its position until it is removed. */
public final class Marker {
    private final List<Marker> owner;
    private final Runnable redraw;
    private LatLng position;
    private final String title;
    private final String snippet;

    /** Made by AMap.addMarker. */
    public Marker(MarkerOptions options, List<Marker> owner, Runnable redraw) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.owner = owner;
        this.redraw = redraw;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        redraw.run();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void remove() {
        owner.remove(this);
        redraw.run();
    }
}
