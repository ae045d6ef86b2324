// Stand-in for Mapbox's UiSettings: the plain map draws no logo or attribution and takes no
// gestures, so these settings are accepted and have no effect.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setLogoGravity(int gravity) {
    }

    public void setAttributionGravity(int gravity) {
    }

    public void setAttributionTintColor(int color) {
    }

    public void setAttributionMargins(int left, int top, int right, int bottom) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
