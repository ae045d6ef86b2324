// Stand-in for Mapbox's OfflineRegionError: the stand-in downloads nothing, so it never fails and
// makes none of these.
package com.mapbox.mapboxsdk.offline;

public class OfflineRegionError {

    private OfflineRegionError() {
    }
}
