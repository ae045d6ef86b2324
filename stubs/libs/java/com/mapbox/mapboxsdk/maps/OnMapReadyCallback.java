// Stand-in for Mapbox's OnMapReadyCallback: told when MapView's map can be used.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {

    void onMapReady(MapboxMap mapboxMap);
}
