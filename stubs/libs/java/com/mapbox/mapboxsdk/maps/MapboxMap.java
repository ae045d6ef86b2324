// Stand-in for Mapbox's MapboxMap, a renderer (the served SDK runs only on Android's native code):
// keeps the markers, polygons and polylines added (readable back through getMarkers, getPolygons
// and getPolylines) and the camera. A camera move takes effect at once, kept within the target
// bounds and above the minimum zoom, and the camera-idle listeners are called on the main looper
// once the move's duration has passed (a newer move puts that call off). The marker-click listener
// the app sets is returned by getOnMarkerClickListener.
package com.mapbox.mapboxsdk.maps;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnMarkerClickListener markerClickListener;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private LatLngBounds targetBounds;
    private double minZoom;
    private boolean destroyed;
    private final Runnable cameraIdle = new Runnable() {
        @Override
        public void run() {
            for (OnCameraIdleListener listener : new ArrayList<>(idleListeners)) {
                if (!destroyed) {
                    listener.onCameraIdle();
                }
            }
        }
    };

    MapboxMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = options.getPolygon();
        polygons.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = options.getPolyline();
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker, polygon and polyline. */
    public void clear() {
        markers.clear();
        polygons.clear();
        polylines.clear();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        targetBounds = bounds;
        moveTo(camera);
    }

    public void setMinZoomPreference(double zoom) {
        minZoom = zoom;
        moveTo(camera);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Moves at once (the plain map does not animate), then tells the camera-idle listeners when
     * the move's time is over.
     */
    public void animateCamera(CameraUpdate update, int durationMs) {
        moveTo(update.getCameraPosition());
        mainHandler.removeCallbacks(cameraIdle);
        mainHandler.postDelayed(cameraIdle, durationMs);
    }

    private void moveTo(CameraPosition position) {
        double lat = position.target.getLatitude();
        double lng = position.target.getLongitude();
        if (targetBounds != null) {
            lat = Math.min(Math.max(lat, targetBounds.getLatSouth()), targetBounds.getLatNorth());
            lng = Math.min(Math.max(lng, targetBounds.getLonWest()), targetBounds.getLonEast());
        }
        camera = new CameraPosition(new LatLng(lat, lng), Math.max(position.zoom, minZoom));
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return markerClickListener;
    }

    void destroy() {
        destroyed = true;
    }

    boolean isDestroyed() {
        return destroyed;
    }
}
