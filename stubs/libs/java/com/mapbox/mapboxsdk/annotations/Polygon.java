// Stand-in for Mapbox's Polygon: a filled polygon on the map, as its PolygonOptions described it.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polygon {

    private final List<LatLng> points;
    private final List<List<LatLng>> holes;
    private final float alpha;

    Polygon(PolygonOptions options) {
        points = new ArrayList<>(options.points);
        holes = new ArrayList<>(options.holes);
        alpha = options.alpha;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public List<List<LatLng>> getHoles() {
        return holes;
    }

    public float getAlpha() {
        return alpha;
    }
}
