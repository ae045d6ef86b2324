// Stand-in for Mapbox's OfflineTilePyramidRegionDefinition: the area, zoom range and style of an
// offline map download. The plain offline regions download nothing, so it keeps none of them.
package com.mapbox.mapboxsdk.offline;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class OfflineTilePyramidRegionDefinition {

    public OfflineTilePyramidRegionDefinition(String styleURL, LatLngBounds bounds, double minZoom, double maxZoom, float pixelRatio) {
    }
}
