// Stand-in for Mapbox's Polyline: a line on the map, as its PolylineOptions described it.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final List<LatLng> points;
    private final float width;

    Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
        width = options.width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }
}
