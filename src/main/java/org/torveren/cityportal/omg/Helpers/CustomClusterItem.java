package org.torveren.cityportal.omg.Helpers;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * A point that CustomClusterManagerPlugin can draw alone or fold into a group.
 */
public interface CustomClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();

    Icon getIcon();
}
