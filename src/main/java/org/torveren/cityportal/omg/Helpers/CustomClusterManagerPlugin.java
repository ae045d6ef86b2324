package org.torveren.cityportal.omg.Helpers;

import android.content.Context;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws the items on the map each time the camera settles. Items that fall in the same square of
 * about GRID_PIXELS screen pixels at the current zoom form one group marker, titled with their
 * count and with no snippet; an item alone in its square gets its own marker with its icon, title
 * and snippet. The markers of the previous pass are removed first, so a pass after
 * mapboxMap.clear() draws them again.
 */
public class CustomClusterManagerPlugin<T extends CustomClusterItem> implements MapboxMap.OnCameraIdleListener {
    private static final double GRID_PIXELS = 100;
    private final MapboxMap mapboxMap;
    private final List<T> items = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();

    public CustomClusterManagerPlugin(Context context, MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    @Override
    public void onCameraIdle() {
        for (Marker marker : markers) {
            mapboxMap.removeMarker(marker);
        }
        markers.clear();

        // Degrees covered by one square: a 256-pixel world tile spans 360 degrees at zoom 0.
        double cell = GRID_PIXELS * 360 / (256 * Math.pow(2, mapboxMap.getCameraPosition().zoom));
        Map<String, List<T>> groups = new LinkedHashMap<>();
        for (T item : items) {
            String key = Math.floor(item.getPosition().getLatitude() / cell) + ":" + Math.floor(item.getPosition().getLongitude() / cell);
            if (!groups.containsKey(key)) {
                groups.put(key, new ArrayList<T>());
            }
            groups.get(key).add(item);
        }

        for (List<T> group : groups.values()) {
            if (group.size() == 1) {
                T item = group.get(0);
                markers.add(mapboxMap.addMarker(new MarkerOptions().position(item.getPosition())
                        .title(item.getTitle()).snippet(item.getSnippet()).icon(item.getIcon())));
            } else {
                double latitude = 0;
                double longitude = 0;
                for (T item : group) {
                    latitude += item.getPosition().getLatitude() / group.size();
                    longitude += item.getPosition().getLongitude() / group.size();
                }
                markers.add(mapboxMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                        .title(String.valueOf(group.size()))));
            }
        }
    }
}
