/*
 * Shows a Mapbox map held to a fixed area, with a floating menu whose five buttons each pick a
 * category of places to mark. A button sets category, and checkapi turns that into cat, fetches
 * the category's features and hands them to the cluster plugin as MyItem points. On success
 * checkapi also starts getBoundary, which fetches the same cat again; when that later reply
 * arrives, it clears the map, draws a dark mask with the boundary cut out, and asks the plugin to
 * redraw the markers. onMapReady stores mapboxMaps and builds the plugin before it runs the first
 * fetch, because both are used when the reply comes back.
 */
package org.torveren.cityportal.omg.Fragments;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.List;

import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Helpers.CustomClusterItem;
import org.torveren.cityportal.omg.Helpers.CustomClusterManagerPlugin;
import org.torveren.cityportal.omg.Models.MapResponse;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapFragment extends Fragment {
    View view;
    private MapView mapView;
    Unbinder unbinder;
    @BindView(R.id.fab_menu)
    FloatingActionMenu floatingActionMenu;
    @BindView(R.id.fab_health)
    FloatingActionButton fabHealth;
    @BindView(R.id.fab_office)
    FloatingActionButton fabOffice;
    @BindView(R.id.fab_edu)
    FloatingActionButton fabEdu;
    @BindView(R.id.fab_finance)
    FloatingActionButton fabFinance;
    @BindView(R.id.fab_tourism)
    FloatingActionButton fabTourism;
    /**
     * Set from the boundary reply in getBoundary to the box covering every outline point; it is
     * null until the first successful reply.
     */
    LatLngBounds NEPALGUNJ_BOUNDS_DYNAMIC;
    /**
     * Box spanned by these two corners. onMapReady keeps the camera centre inside it, and checkapi
     * animates to its centre after each load.
     */
    LatLngBounds NEELKANTHA_BOUNDS = new LatLngBounds.Builder()
            .include(new LatLng(27.9969223, 85.0166472))
            .include(new LatLng(27.8414089, 84.8132093))
            .build();
    /**
     * Category picked by the last menu button. It is null until a button is pressed, and checkapi
     * treats null or empty as "education".
     */
    String category;
    /**
     * Markers built from the latest successful reply. checkapi empties and refills this list
     * before handing it to the cluster plugin.
     */
    List<MyItem> items = new ArrayList<>();
    private MapboxMap mapboxMaps;
    private CustomClusterManagerPlugin<MyItem> clusterManagerPlugin;
    String id;
/**
 * Category key that both checkapi and getBoundary send to the server. checkapi overwrites it
 * before each request, so getBoundary asks for the same category as the load that started it.
 */
String cat="wasteroute";

    /**
     * Binds the menu views, registers the access token, wires the menu buttons and requests the
     * map asynchronously. The MapView gets onCreate here with the saved state, and the lifecycle
     * methods below forward the later stages to it.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_map, container, false);
        unbinder = ButterKnife.bind(this, view);
        Mapbox.getInstance(getContext(), getString(R.string.access_token));

        mapView = view.findViewById(R.id.mapView_map);
        mapView.onCreate(savedInstanceState);
        // Each press flips all five buttons between visible and invisible, so a second press hides
        // what the first one showed.
        floatingActionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabHealth.setVisibility(fabHealth.getVisibility() == View.INVISIBLE? View.VISIBLE: View.INVISIBLE);
                fabOffice.setVisibility(fabOffice.getVisibility() == View.INVISIBLE? View.VISIBLE: View.INVISIBLE);
                fabTourism.setVisibility(fabTourism.getVisibility() == View.INVISIBLE? View.VISIBLE: View.INVISIBLE);
                fabFinance.setVisibility(fabFinance.getVisibility() == View.INVISIBLE? View.VISIBLE: View.INVISIBLE);
                fabEdu.setVisibility(fabEdu.getVisibility() == View.INVISIBLE? View.VISIBLE: View.INVISIBLE);
                fabEdu.setLabelVisibility(View.VISIBLE);
                fabHealth.setLabelVisibility(View.VISIBLE);
                fabOffice.setLabelVisibility(View.VISIBLE);
                fabHealth.setLabelVisibility(View.VISIBLE);
                fabFinance.setLabelVisibility(View.VISIBLE);


            }
        });
        floatingActionMenu.setClosedOnTouchOutside(true);
        // Each category button sets category, runs checkapi and closes the menu with animation. An
        // exception thrown while starting the request is printed and does not end the click.
        fabEdu.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onClick(View view) {
                category = "education";
                try {
                    checkapi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                floatingActionMenu.close(true);
            }
        });

        fabHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                category = "health";
                try {
                    checkapi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                floatingActionMenu.close(true);
            }
        });
        fabFinance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                category = "finance";
                try {
                    checkapi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                floatingActionMenu.close(true);
            }
        });
        fabOffice.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onClick(View view) {
                category = "office";
                try {
                    checkapi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                floatingActionMenu.close(true);
            }
        });
        fabTourism.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onClick(View view) {
                category = "tourism";
                try {
                    checkapi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                floatingActionMenu.close(true);
            }
        });
        // The cluster plugin needs the ready map, so it is built here, and the first fetch waits
        // until it exists.
        mapView.getMapAsync(new OnMapReadyCallback() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onMapReady(@NonNull final MapboxMap mapboxMap) {
                mapboxMaps = mapboxMap;
                // The camera centre cannot leave NEELKANTHA_BOUNDS, and the view cannot zoom out
                // below level 10.
                mapboxMap.setLatLngBoundsForCameraTarget(NEELKANTHA_BOUNDS);
                mapboxMaps.setMinZoomPreference(10);
                mapboxMaps.getUiSettings().setLogoGravity(Gravity.TOP);
                mapboxMaps.getUiSettings().setLogoGravity(Gravity.END);
                mapboxMaps.getUiSettings().setAttributionGravity(Gravity.TOP);
                mapboxMaps.getUiSettings().setAttributionGravity(Gravity.END);
                // #80FFFFFF is white with alpha 0x80, which is 128 of 255 or about half opacity.
                mapboxMaps.getUiSettings().setAttributionTintColor(Color.parseColor("#80FFFFFF"));
                mapboxMaps.getUiSettings().setAttributionMargins(0, 7, 135, 0);
                // initCameraListener later registers this plugin as the camera-idle listener, so
                // it reclusters whenever the camera stops.
                clusterManagerPlugin = new CustomClusterManagerPlugin<>(getContext(), mapboxMap);

                initCameraListener();

            }
        });

        return view;
    }

    /**
     * Each lifecycle callback forwards to the MapView, so the map starts, resumes, pauses and
     * stops together with the fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    // The map view is destroyed with the fragment's view, which comes before the fragment's own
    // onDestroy.
    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mapView.invalidate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // The MapView stores its state in the same bundle that onCreateView later passes back
        // through mapView.onCreate.
        mapView.onSaveInstanceState(outState);

    }

    /**
     * Fetches the boundary geometry for the current cat and masks everything outside it. It is
     * called from checkapi's successful reply, so its own reply arrives after those markers were
     * added, and it has to restore them after clearing the map.
     */
    public void getBoundary() {
        ApiHelper apiHelper= new ApiHelper();
        apiHelper.getApiCaching(getContext()).getMap(cat).enqueue(new Callback<MapResponse>() {
            @Override
            public void onResponse(@NonNull Call<MapResponse> call, @NonNull Response<MapResponse> response) {
                // Replies that arrive after the fragment has lost its activity are dropped, which
                // also means showInfoSnackbar always has an activity to anchor to.
                if (getActivity() != null) {
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 1) {

                            ArrayList<LatLng> points = new ArrayList<>();

                            ArrayList<MapResponse.GeoJSON.Features> boundary = response.body().getGeoJSON().getFeatures();
                            // If the feature list is empty, this get(0) throws inside the callback
                            // before anything on the map changes.
                            boundary.get(0).getGeometry();

                            points.clear();
                            for (MapResponse.GeoJSON.Features  feature: boundary
                                    ) {
                                // Only the outer ring, at index 0, of each polygon is read.
                                // GeoJSON stores each point as [longitude, latitude], so [85.0,
                                // 27.9] becomes LatLng(27.9, 85.0).
                                List<List<Double>> ring = feature.getGeometry().getCoordinates().get(0);
                                int size = ring.size();

                                for (int i = 0; i < size; i++) {
                                    List<Double> coordinate = ring.get(i);
                                    points.add(new LatLng(coordinate.get(1), coordinate.get(0)));

                                }

                            }

                            NEPALGUNJ_BOUNDS_DYNAMIC = new LatLngBounds.Builder()
                                    .includes(points)
                                    .build();
                            ArrayList<LatLng> differencePoints = new ArrayList<>();


                            // The difference features form the outer shape of the mask, and their
                            // points are read the same way: outer ring only, longitude first.
                            ArrayList<MapResponse.GeoDifference.Features> difference = response.body().getGeoDifference().getFeatures();
                            differencePoints.clear();
                            for (MapResponse.GeoDifference.Features  feature: difference
                                    ) {
                                List<List<Double>> ring = feature.getGeometry().getCoordinates().get(0);
                                int size = ring.size();

                                for (int i = 0; i < size; i++) {
                                    List<Double> coordinate = ring.get(i);
                                    differencePoints.add(new LatLng(coordinate.get(1), coordinate.get(0)));

                                }

                            }

                            // Removes every annotation, including the markers checkapi just added
                            // and any earlier mask, so masks do not pile up across category
                            // changes.
                            mapboxMaps.clear();

                            // Darken everything outside the boundary by cutting it out as a hole
                            mapboxMaps.addPolygon(new PolygonOptions()
                                    .addAll(differencePoints)
                                    .addHole(points)
                                    .alpha(0.7f)
                                    .fillColor(Color.parseColor("#000000")));
                            // The clear also took the category's markers, which the plugin draws
                            // again.
                            clusterManagerPlugin.onCameraIdle();


                        } else {
                            // A success value other than 1, like a missing body, shows the
                            // connection error.
                            showInfoSnackbar(getString(R.string.connection_error));
                        }
                    } else {
                        showInfoSnackbar(getString(R.string.connection_error));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MapResponse> call, @NonNull Throwable t) {
                // A network failure is only logged, and the map keeps its current mask and
                // markers.
                t.printStackTrace();
            }
        });
    }

    /**
     * Resolves cat from category and loads that category's places. The reply uses mapboxMaps and
     * clusterManagerPlugin, so onMapReady must have set both before the reply arrives.
     */
    public void checkapi() {
        if (category == null || category.isEmpty())
            cat = "education";
        else {
            cat = category.toLowerCase();
        }

        final Call<MapResponse> result = new ApiHelper().getApiCaching(getContext()).getMap(cat);
        result.enqueue(new Callback<MapResponse>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onResponse(@NonNull Call<MapResponse> call, @NonNull Response<MapResponse> response) {
                // A null body shows the connection error. A body whose success is not 1 changes
                // nothing and shows nothing. Nothing is drawn once the fragment has no activity.
                if (getActivity() == null) {
                    return;
                }
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        items.clear();
                        // getBoundary only starts a request here. Its reply comes later, clears
                        // the map again, and then asks the plugin to redraw these items.
                        getBoundary();
                        mapboxMaps.clear();
                        mapView.getOverlay().clear();
                        // All places in a group share the icon chosen by the group's label.
                        // Coordinates come longitude first, so [85.0, 27.9] gives latt 27.9 and
                        // longt 85.0.
                        for (final MapResponse.Features features : response.body().getFeatures()) {
                            final String marker = features.getLabel();

                            for (MapResponse.Features.Feature feature : features.getFeatures()) {
                                final String title = feature.getProperties().getTags().getName();
                                final String snippet = feature.getProperties().getTags().getAmenity();
                                final Double latt = feature.getGeometry().getCoordinates().get(1);
                                final Double longt = feature.getGeometry().getCoordinates().get(0);
                                // If building one item throws, for example when a null label
                                // reaches the switch in getIcon, only that place is skipped and
                                // the rest still load.
                                try {
                                    items.add(new MyItem(latt, longt, title, snippet, getIcon(marker)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The plugin's old items are dropped before the new list goes in, so
                        // switching category replaces the markers instead of adding to them.
                        clusterManagerPlugin.clearItems();
                        if (getContext() != null) {
                            Toast.makeText(getContext(), getResources().getString(R.string.loading), Toast.LENGTH_LONG).show();
                        }
                        clusterManagerPlugin.addItems(items);
                        // Eases over 5000 ms to the centre of the box, at zoom 10.8, just above
                        // the minimum of 10.
                        mapboxMaps.animateCamera(CameraUpdateFactory.newLatLngZoom(NEELKANTHA_BOUNDS.getCenter(), 10.8), 5000);
                    }
                }
                else {
                    showInfoSnackbar(getString(R.string.connection_error));

                }

            }

            @Override
            public void onFailure(@NonNull Call<MapResponse> call, @NonNull Throwable t) {
                t.printStackTrace();

            }
        });
    }

    /**
     * Runs the first load while category is still null, so cat becomes "education", then registers
     * the plugin to recluster on camera idle. If either step throws, a toast is shown.
     */
    protected void initCameraListener() {
        try {
            checkapi();
            mapboxMaps.addOnCameraIdleListener(clusterManagerPlugin);

        } catch (Exception e) {
            Toast.makeText(getContext(), "Problem reading list of markers.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Cluster item whose position is fixed at construction. Title and snippet can change later,
     * but the icon is set only through the five-argument constructor.
     */
    public static class MyItem implements CustomClusterItem {
        private final LatLng mPosition;
        private String title;
        private String snippet;
        private Icon icon;


        /**
         * Leaves title, snippet and icon null.
         */
        public MyItem(double lat, double lng) {
            mPosition = new LatLng(lat, lng);
            title = null;
            snippet = null;
        }

        public MyItem(double lat, double lng, String title, String snippet, Icon icon) {
            mPosition = new LatLng(lat, lng);
            this.title = title;
            this.snippet = snippet;
            this.icon = icon;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getSnippet() {
            return snippet;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSnippet(String snippet) {
            this.snippet = snippet;
        }

        @Override
        public Icon getIcon() {
            return icon;
        }

    }

    /**
     * Maps a group label to a drawable, and any label not listed gets the emergency drawable. A
     * null label makes the switch throw NullPointerException, and every call asks the factory for
     * new icons.
     */
    private Icon getIcon(String marker) {

        IconFactory iconFactory = IconFactory.getInstance(getContext());
        Icon icon;
        Icon icon1 = iconFactory.fromResource(R.drawable.sadak_pul);

        switch (marker) {
            case "school":
                icon = iconFactory.fromResource(R.drawable.schools);
                break;
            case "college":
                icon = iconFactory.fromResource(R.drawable.colleges);
                break;
            case "kindergarten":
                icon = iconFactory.fromResource(R.drawable.kindergarten);
                break;
            case "hospital":
                icon = iconFactory.fromResource(R.drawable.hospital);
                break;
            case "health_post":
                icon = iconFactory.fromResource(R.drawable.health_post);
                break;
            case "pharmacy":
                icon = iconFactory.fromResource(R.drawable.pharmacy);
                break;
            case "clinic":
                icon = iconFactory.fromResource(R.drawable.clinic);
                break;
            case "bank":
                icon = iconFactory.fromResource(R.drawable.bank);
                break;
            case "atm":
                icon = iconFactory.fromResource(R.drawable.atm);
                break;
            case "government":
                icon = iconFactory.fromResource(R.drawable.government);
                break;
            case "ngo":
                icon = iconFactory.fromResource(R.drawable.ngo);
                break;
            case "place_of_worship":
                icon = iconFactory.fromResource(R.drawable.temple);
                break;
            case "cave_entrance":
                icon = iconFactory.fromResource(R.drawable.cave);
                break;
            case "viewpoint":
                icon = iconFactory.fromResource(R.drawable.view_point);
                break;
            case "hotel":
                icon = iconFactory.fromResource(R.drawable.hotel);
                break;
            case "resort":
                icon = iconFactory.fromResource(R.drawable.resort);
                break;
            default:
                    icon = iconFactory.fromResource(R.drawable.emergency);
                    break;


        }
        return icon;
    }


    /**
     * Shows a {@link Snackbar} using {@code text}.
     *
     * @param text The Snackbar text.
     */
    private void showInfoSnackbar(String text) {
        // Anchors to the activity's content view, so it needs a live activity; both callers check
        // getActivity() first.
        Snackbar.make(getActivity().findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
    }
}
