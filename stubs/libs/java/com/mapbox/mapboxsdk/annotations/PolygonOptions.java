// Stand-in for Mapbox's PolygonOptions: what a filled polygon is made of (outline, holes, fill);
// the plain map keeps no fill colour.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {

    final List<LatLng> points = new ArrayList<>();
    final List<List<LatLng>> holes = new ArrayList<>();
    float alpha = 1f;

    public PolygonOptions addAll(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public PolygonOptions addHole(List<LatLng> hole) {
        holes.add(new ArrayList<>(hole));
        return this;
    }

    public PolygonOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }

    public Polygon getPolygon() {
        return new Polygon(this);
    }
}
