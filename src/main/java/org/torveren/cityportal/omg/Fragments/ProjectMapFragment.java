/*
 * Shows a Mapbox map of municipal projects with a filter dialog, loading its data from three API
 * calls through ApiHelper. onCreateView starts the disclaimer and filter-option requests, then
 * waits for the map. Once the map is ready it creates the cluster plugin and calls
 * initCameraListener, which runs checkapi. checkapi darkens the area outside the boundary and
 * turns each project geometry into one clustered marker. filter() builds spinners from the option
 * lists that budgetFilter filled in. Its apply button runs filterplaceandtime, which turns spinner
 * positions into the selected* query fields and keeps the positions in the *Store fields, then
 * requests the projects again.
 */
package org.torveren.cityportal.omg.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.torveren.cityportal.omg.Activities.SubscriptionFeedActivity;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Helpers.CustomClusterManagerPlugin;
import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.BudgetResponse;
import org.torveren.cityportal.omg.Models.MapDisclaimerResponse;
import org.torveren.cityportal.omg.Models.ProjectFilterResponse;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectMapFragment extends Fragment{
    String id;
    TextView tvDisclaimer;
    FloatingActionButton fabFilter;
    View view;
    Polyline polyline;

    /**
     * Null until onMapReady creates it. The success branch of checkapi uses both this and
     * mapboxMaps, so a project response must only arrive after the map is ready.
     */
    private CustomClusterManagerPlugin<Utils.MyItem> clusterManagerPlugin;
    /**
     * Rebuilt from scratch on each successful project response, then handed whole to the cluster
     * plugin.
     */
    List<Utils.MyItem> items = new ArrayList<Utils.MyItem>();

    private MapView mapView;
    private MapboxMap mapboxMaps;
    /**
     * Box around every boundary ring point from the last successful project response. The camera
     * animates to its center.
     */
    LatLngBounds NEPALGUNJ_BOUNDS_DYNAMIC;
     /**
      * Fixed box that limits where the camera target may go, applied once in onMapReady.
      */
     LatLngBounds NEELKANTHA_BOUNDS = new LatLngBounds.Builder()
            .include(new LatLng(27.9969223, 85.0166472)) // Northeast
            .include(new LatLng(27.8414089, 84.8132093)) // Southwest
            .build();
    String disclaimerText;

    /**
     * Rebuilt each time the dialog opens. The year listener reinstalls it when a year other than
     * the one label it compares is chosen.
     */
    ArrayAdapter<String> spinnerAdapterWard;
    /**
     * Query values for getProjectsPreview. Each is null when its spinner sits at position 0, the
     * "all" entry.
     */
    String selectedWard = null;
    String selectedProjectstatus = null;
    String selectedBudget = null;
    String selectedCat = null;
    String selectedSubCat = null;
    /**
     * Spinner positions from the last apply, restored when the dialog reopens. Position 0 is the
     * spinner default, so it is never restored explicitly.
     */
    int wardStore = 0;
    int yearStore = 0;
    int budgetStore = 0;
    int catStore = 0;
    int subCatStore = 0;
    String selectedYear = null;
    String projectId;
    /**
     * Hold the last converted label between iterations of the list-building loops in filter().
     */
    String wardNepText = null;
    String catNepText = null;
    String subCatNepText = null;
    /**
     * Replaced by the budgetFilter response. Until it arrives they are empty, so a dialog opened
     * earlier has no ward, category or subcategory entries from the server.
     */
    private List<Integer> wards = new ArrayList<>();
    private List<String> categories = new ArrayList<>();
    private List<String> subCategories = new ArrayList<>();
    private List<String> projectYear = new ArrayList<>();
    Spinner spinnerward;
    Spinner spinnerProjectYear;
    Spinner spinnerbudget;
    Spinner spinnerCat;
    Spinner spinnerSubCat;
    /**
     * Display lists for the spinners. Index 0 is always the "all" entry, so spinner position p
     * maps to source item p - 1.
     */
    List<String> wardNepList = new ArrayList<String>() ;
    List<String> catNepList = new ArrayList<String>();
    List<String> subCatNepList = new ArrayList<String>();

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_test_project, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Sets up the Mapbox singleton with the access token before the MapView gets its lifecycle
        // calls and map request below.
        Mapbox.getInstance(getContext(), getString(R.string.access_token));
        mapView = view.findViewById(R.id.mapView);
        fabFilter = view.findViewById(R.id.fab_project_map_filter);
        tvDisclaimer = view.findViewById(R.id.tv_disclaimer);
        // Both requests run asynchronously and alongside the map loading. Their results only fill
        // tvDisclaimer and the option lists, so their order does not matter.
        getDisclaimer();
        budgetFilter();

        fabFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter();
            }
        });
        // The MapView must receive onCreate before getMapAsync. The overrides below forward every
        // other lifecycle step to it.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull MapboxMap mapboxMap) {
                mapboxMaps = mapboxMap;
                // The camera target is clamped to the fixed box, and zooming out below level 10 is
                // blocked.
                mapboxMaps.setLatLngBoundsForCameraTarget(NEELKANTHA_BOUNDS);
                mapboxMaps.setMinZoomPreference(10.0);
                mapboxMaps.getUiSettings().setLogoGravity(Gravity.TOP);
                mapboxMaps.getUiSettings().setLogoGravity(Gravity.END);
                mapboxMaps.getUiSettings().setAttributionGravity(Gravity.TOP);
                mapboxMaps.getUiSettings().setAttributionGravity(Gravity.END);
                mapboxMaps.getUiSettings().setAttributionTintColor(Color.parseColor("#80FFFFFF"));
                // Margins are left, top, right and bottom, moving the attribution away from the
                // top-right corner.
                mapboxMaps.getUiSettings().setAttributionMargins(0,7,135,0);
                // The plugin needs the ready map, so it and the first data load can only start
                // here.
                clusterManagerPlugin = new CustomClusterManagerPlugin<Utils.MyItem>(getContext(), mapboxMap);
                initCameraListener();
            }
        });
        return view;
    }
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
    @Override
    public void onDestroyView() {
        // The MapView is destroyed with the fragment's view rather than the fragment. The
        // ButterKnife bindings made in onCreateView are released afterwards.
        mapView.onDestroy();
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    public void checkapi() {
        // The selected* fields are read when this call is built, so changing them after the call
        // is enqueued does not change this request.
        new ApiHelper().getApiCaching(getContext()).getProjectsPreview("geojson",null,selectedYear,selectedCat,selectedSubCat,selectedWard,selectedProjectstatus,selectedBudget).enqueue(new Callback<BudgetResponse>() {
            @Override
            public void onResponse(Call<BudgetResponse> call, Response<BudgetResponse> response) {
                // Retrofit leaves the body null for non-2xx or unreadable responses. Nothing is
                // shown once the fragment is detached.
                if (response.body() == null) {
                    if (getActivity() != null) {
                        showInfoSnackbar(getString(R.string.connection_error));
                    }
                    return;
                }
                if (response.body().getSuccess() == 1) {
                    if(getActivity() != null){
                        // Flattens the outer ring (index 0) of every boundary feature into one
                        // list. GeoJSON stores [longitude, latitude], hence get(1) before get(0):
                        // [84.9, 27.9] becomes LatLng(27.9, 84.9).
                        List<LatLng> points = new ArrayList<>();
                        ArrayList<BudgetResponse.GeoJSON.Features> boundary=response.body().getGeoJSON().getFeatures();
                        points.clear();
                        for (BudgetResponse.GeoJSON.Features feature  : boundary){
                            List<List<Double>> ring=feature.getGeometry().getCoordinates().get(0);
                            for (int k = 0; k < ring.size(); k++) {
                                List<Double> coordinate = ring.get(k);
                                points.add(new LatLng(coordinate.get(1), coordinate.get(0)));
                            }
                        }
                        NEPALGUNJ_BOUNDS_DYNAMIC = new LatLngBounds.Builder()
                                .includes(points)
                                .build();
                        // Outer rings of the geoDifference features form the outer shell of the
                        // mask polygon drawn below.
                        List<LatLng> differencePoints = new ArrayList<>();
                        ArrayList<BudgetResponse.GeoDifference.Features> difference=response.body().getGeoDifference().getFeatures();
                        differencePoints.clear();
                        for (BudgetResponse.GeoDifference.Features feature  : difference){
                            List<List<Double>> ring=feature.getGeometry().getCoordinates().get(0);
                            for (int f = 0; f < ring.size(); f++) {
                                List<Double> coordinate = ring.get(f);
                                differencePoints.add(new LatLng(coordinate.get(1), coordinate.get(0)));
                            }
                        }

                        // Removes the previous mask and annotations, so repeated filter applies
                        // redraw instead of stacking layers.
                        mapboxMaps.clear();

                        // Darken everything outside the municipality by cutting it out as a hole
                        mapboxMaps.addPolygon(new PolygonOptions()
                                .addAll(differencePoints)
                                .addHole(points)
                                .alpha(.7f)
                                .fillColor(Color.parseColor("#000000")));
                        items.clear();
                        ArrayList<BudgetResponse.Projects>projects = response.body().getProjects();
                        for (BudgetResponse.Projects p : projects) {
                            ArrayList<BudgetResponse.Projects.Features> features = p.getFeatures();
                            for (BudgetResponse.Projects.Features f : features) {
                                // Features with no geometry or an empty type add no marker.
                                if (f.getGeometry() == null || StringUtils.isEmpty(f.getType())) {
                                    continue;
                                }
                                BudgetResponse.Projects.Features.Geometry geometry = f.getGeometry();
                                // Only the first geometry in each feature's collection is used.
                                // Types other than LineString, Point and Polygon add nothing.
                                BudgetResponse.Projects.Features.Geometry.Geometries firstGeometry = geometry.getGeometries().get(0);
                                String geoType = firstGeometry.getType();
                                if (geoType.equals("LineString")) {
                                    String projectname = f.getProperties().getProjectName();
                                    // Each LineString coordinate is a [longitude, latitude] pair.
                                    // The marker goes at the midpoint of the line's bounding box.
                                    int polyLen = firstGeometry.getCoordinates().size();
                                    ArrayList<LatLng> polyLatLngs = new ArrayList<>();
                                    for (int k = 0; k < polyLen; k++) {
                                        List<Double> geo = (List<Double>) firstGeometry.getCoordinates().get(k);
                                        LatLng latLng = new LatLng(geo.get(1), geo.get(0));
                                        polyLatLngs.add(latLng);
                                    }
                                    LatLng center = getCentroid(polyLatLngs);
                                    items.add(new Utils.MyItem(center.getLatitude(), center.getLongitude(), projectname,f.getProperties().get_id(),getIcon(f.getProperties().getProjectSubtitle())));
                                }
                                if (geoType.equals("Point")) {
                                    // A Point's coordinates are one [longitude, latitude] pair,
                                    // read straight into the marker position.
                                    double lng = (double) firstGeometry.getCoordinates().get(0);
                                    double lat = (double) firstGeometry.getCoordinates().get(1);
                                    String projectname = f.getProperties().getProjectName();
                                    items.add(new Utils.MyItem(lat, lng, projectname,f.getProperties().get_id(),getIcon(f.getProperties().getProjectSubtitle())));
                                }
                                if (geoType.equals("Polygon")) {
                                    ArrayList<LatLng> polygonLatLngs = new ArrayList<>();
                                    String projectname = f.getProperties().getProjectName();
                                    // Only the outer ring of the polygon is used to place the
                                    // marker.
                                    List<List<Double>> ring = (List<List<Double>>) firstGeometry.getCoordinates().get(0);
                                    int points_size = ring.size();
                                    for (int k = 0; k < points_size; k++) {
                                        List<Double> polygonLatlng = ring.get(k);
                                        LatLng latLng = new LatLng(polygonLatlng.get(1), polygonLatlng.get(0));
                                        polygonLatLngs.add(latLng);
                                    }
                                    LatLng center = getCentroid(polygonLatLngs);
                                    items.add(new Utils.MyItem(center.getLatitude(), center.getLongitude(), projectname,f.getProperties().get_id(),getIcon(f.getProperties().getProjectSubtitle())));

                                }
                            }
                        }
                        // Replaces the cluster contents as a whole. The plugin is also registered
                        // as a camera-idle listener in initCameraListener.
                        clusterManagerPlugin.clearItems();
                        if(getContext() != null) {
                            Toast.makeText(getContext(), getResources().getString(R.string.loading), Toast.LENGTH_LONG).show();
                        }
                        clusterManagerPlugin.addItems(items);
                        // Moves over 5000 ms to the center of the boundary box at zoom 10.8, which
                        // is above the minimum zoom of 10.
                        mapboxMaps.animateCamera(CameraUpdateFactory.newLatLngZoom(NEPALGUNJ_BOUNDS_DYNAMIC.getCenter(),10.8), 5000);
                    }} else if (getActivity() != null) {
                        showInfoSnackbar(getString(R.string.connection_error));
                    }
            }
            @Override
            public void onFailure(Call<BudgetResponse> call, Throwable t) {
                // Network failures are only logged, and the map keeps whatever it showed before.
                t.printStackTrace();
            }
        });
    }
    public void getDisclaimer(){
        // Fills tvDisclaimer only on success == 1 with non-empty text. In every other case the
        // layout's own text stays, and a failed request is ignored.
        new ApiHelper().getApiCaching(getContext()).getDisclaimer().enqueue(new Callback<MapDisclaimerResponse>() {
            @Override
            public void onResponse(Call<MapDisclaimerResponse> call, Response<MapDisclaimerResponse> response) {
                if(getActivity()!= null) {
                    if (response.body() == null ) {
                        return;
                    }
                    if (response.body().getSuccess() == 1) {
                        try {
                            if(response.body().getAppOptions().getMapDisclaimer() !=null && !response.body().getAppOptions().getMapDisclaimer().isEmpty()) {
                            disclaimerText = response.body().getAppOptions().getMapDisclaimer();
                            tvDisclaimer.setText(disclaimerText);
                        }}catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<MapDisclaimerResponse> call, Throwable t) {
            }
        });
    }
    /**
     * Runs the project request, then hooks up clustering and marker taps. It is called from
     * onMapReady and again on every successful apply, so mapboxMaps and clusterManagerPlugin must
     * already exist.
     */
    protected void initCameraListener() {
        try{
            checkapi();
            mapboxMaps.addOnCameraIdleListener(clusterManagerPlugin);
            mapboxMaps.setOnMarkerClickListener(new MapboxMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(@NonNull Marker marker) {
                    // Both animations below start from this zoom value. At zoom 10.5 a marker
                    // without a snippet gets two animations to 11.5, and the later 500 ms one
                    // takes over.
                    double zoomLevel = mapboxMaps.getCameraPosition().zoom;
                    if(zoomLevel<11){
                        mapboxMaps.animateCamera((CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoomLevel + 1)),100);
                    } String id=marker.getSnippet();
                    // A non-empty snippet opens SubscriptionFeedActivity with it as the "id"
                    // extra, keeping the zoom. Any other marker zooms in one level.
                    if(id != null && !id.isEmpty()){
                        mapboxMaps.animateCamera((CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoomLevel)), 100);
                        Intent intent = new Intent(getContext(), SubscriptionFeedActivity.class);
                        intent.putExtra("id",id);
                        startActivity(intent);
                    } else {mapboxMaps.animateCamera((CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoomLevel + 1)),500);}
                    // Returning true consumes the tap, so the map does not run its own
                    // marker-click handling.
                    return true;
                }
            });

        } catch (Exception e){
            Toast.makeText(getContext(), "Problem reading list of markers.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Returns the midpoint of the points' bounding box, not an area centroid. Latitudes 27.80 and
     * 27.90 with longitudes 85.00 and 85.02 give LatLng(27.85, 85.01).
     */
    private LatLng getCentroid(ArrayList<LatLng> loc) {

        // 0.0 marks a bound as unset, so the first point sets all four. An empty list returns
        // LatLng(0, 0).
        Double maxX = 0.0;
        Double maxY = 0.0;
        Double minX = 0.0;
        Double minY = 0.0;

        for (LatLng point : loc) {
            if (maxX == 0.0 || maxX < point.getLatitude()) {
                maxX = point.getLatitude();
            }
            if (maxY == 0.0 || maxY < point.getLongitude()) {
                maxY = point.getLongitude();
            }
            if (minX == 0.0 || minX > point.getLatitude()) {
                minX = point.getLatitude();
            }
            if (minY == 0.0 || minY > point.getLongitude()) {
                minY = point.getLongitude();
            }
        }

        Double centerY_1 = ((maxY - minY) / 2);
        Double centerY_full = minY + centerY_1;

        Double centerX_1 = ((maxX - minX) / 2);
        Double centerX_full = minX + centerX_1;

        return new LatLng(centerX_full, centerY_full);

    }

    /**
     * Maps the project subtitle key to a marker drawable. Some keys use a drawable with another
     * name, such as "culture" mapping to religion.
     */
    private Icon getIcon(String projectSubtitle){
        IconFactory iconFactory = IconFactory.getInstance(getContext());
        Icon icon = iconFactory.fromResource(R.drawable.sadak_pul);

        // Unknown keys, and a missing one, fall to the emergency icon.
        switch (String.valueOf(projectSubtitle)){
            case "sadak_pul":
                icon = iconFactory.fromResource(R.drawable.sadak_pul);
                break;
            case "sichai":
                icon = iconFactory.fromResource(R.drawable.sichai);
                break;
            case "bhawan_sahari_bikaash":
                icon = iconFactory.fromResource(R.drawable.bhawan_sahari_bikaash);
                break;
            case "alternate_energy":
                icon = iconFactory.fromResource(R.drawable.alternate_energy);
                break;
            case "culture":
                icon = iconFactory.fromResource(R.drawable.religion);
                break;
            case "sports_entertainment":
                icon = iconFactory.fromResource(R.drawable.sports_entertainment);
                break;
            case "watersupply_sanitation":
                icon = iconFactory.fromResource(R.drawable.water_supply);
                break;
            case "health":
                icon = iconFactory.fromResource(R.drawable.health);
                break;
            case "transport":
                icon = iconFactory.fromResource(R.drawable.transport);
                break;
            case "education":
                icon = iconFactory.fromResource(R.drawable.education);
                break;
            case "laingik_samanata":
                icon = iconFactory.fromResource(R.drawable.emergency);
                break;
            case "sanchar":
                icon = iconFactory.fromResource(R.drawable.sanchar);
                break;
            case "sansthagatbikaash_sewaprabaha_susahan":
                icon = iconFactory.fromResource(R.drawable.public_services_order_safety);
                break;
            case "tourism":
                icon = iconFactory.fromResource(R.drawable.tourist);
                break;
            case "agriculture":
                icon = iconFactory.fromResource(R.drawable.agriculture);
                break;
            case "industry":
                icon = iconFactory.fromResource(R.drawable.industry);
                break;
            case "watavaran_bipad_bewasthapan":
                icon = iconFactory.fromResource(R.drawable.watavaran_bipad_bewasthapan);
                break;
            case "bipad_bewasthapan":
                icon = iconFactory.fromResource(R.drawable.bipad_bewasthapan);
                break;
            default:
                icon = iconFactory.fromResource(R.drawable.emergency);
                break;
        }
        return icon;
    }
    public void filter(){
        // A new dialog and new adapters are built on every open. The spinners are looked up again
        // and the fields point at this dialog's views.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.db_projectfilter);
        dialog.show();

        spinnerward = dialog.findViewById(R.id.db_ward);
        spinnerProjectYear = dialog.findViewById(R.id.sp_project_year);
        spinnerCat= dialog.findViewById(R.id.sp_category);
        spinnerSubCat = dialog.findViewById(R.id.sp_subCat);
        spinnerbudget = dialog.findViewById(R.id.db_budget);

        final TextView BtnApply = dialog.findViewById(R.id.db_projectapply);
        TextView BtnClose = dialog.findViewById(R.id.db_projectcancel);

        // The ward list is "all", then each converted ward, then the city-level entry added below.
        // Wards [1, 2, 3] give five entries, with city level at position 4.
        spinnerAdapterWard = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, android.R.id.text1);
        spinnerward.setAdapter(null);
        spinnerAdapterWard.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerward.setPrompt("select ward");
        wardNepList.clear();
        wardNepList.add(getResources().getString(R.string.all));
        for(int q = 0; q < wards.size(); q++) {
            if (wards.get(q) != null) {
                 wardNepText = Utils.wardConvertor(String.valueOf(wards.get(q)));}
            wardNepList.add(wardNepText);
        }

        // Swaps the ward spinner between the fixed resource array, used for the one year label
        // compared here, and the server-built list. Restoring yearStore below also fires this
        // listener.
        spinnerProjectYear.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String selected = spinnerProjectYear.getItemAtPosition(position).toString();
                        // The ward chosen, or restored from the last apply, keeps its position in
                        // the new list, where that list has it.
                        int ward = spinnerward.getSelectedItemPosition();
                        if (selected.equals("२०७५/७६")){
                            spinnerward.setAdapter(null);
                            ArrayAdapter<String> adapterward = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,getResources().getStringArray(R.array.ward));
                            spinnerward.setAdapter(adapterward);
                        } else {
                            spinnerward.setAdapter(null);
                            spinnerward.setAdapter(spinnerAdapterWard);

                        }
                        if (ward < spinnerward.getCount()) {
                            spinnerward.setSelection(ward);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // The city-level entry always comes last, after all server wards.
        wardNepList.add(getString(R.string.nagar_level));

        spinnerAdapterWard.addAll(wardNepList);
        spinnerAdapterWard.notifyDataSetChanged();
        spinnerward.setAdapter(spinnerAdapterWard);

        // Categories are shown through newCategoryConverter and subcategories through
        // categoryConverter. filterplaceandtime passes the chosen labels back through the same
        // converters to get query values.
        ArrayAdapter<String> spinnerAdapterCat = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, android.R.id.text1);
        spinnerAdapterCat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCat.setPrompt("select ward");
        catNepList.clear();
        catNepList.add(getResources().getString(R.string.all));
        for(int i = 0; i < categories.size(); i++) {
            if (categories.get(i) != null){
                catNepText = Utils.newCategoryConverter(String.valueOf(categories.get(i)));}
            catNepList.add(catNepText);

        }

        spinnerAdapterCat.clear();
        spinnerAdapterCat.addAll(catNepList);
        spinnerAdapterCat.notifyDataSetChanged();
        spinnerCat.setAdapter(spinnerAdapterCat);

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, android.R.id.text1);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSubCat.setPrompt("select ward");
        subCatNepList.clear();
        subCatNepList.add(getResources().getString(R.string.all));
        for(int m = 0; m < subCategories.size(); m++) {
            if (subCategories.get(m) != null) {
                subCatNepText = Utils.categoryConverter(String.valueOf(subCategories.get(m)));}
            subCatNepList.add(subCatNepText);

        }
        spinnerAdapter.addAll(subCatNepList);
        spinnerAdapter.notifyDataSetChanged();
        spinnerSubCat.setAdapter(spinnerAdapter);

        // Restores the last applied positions. The budget spinner's entries come from the dialog
        // layout, not from the server.
        if(budgetStore!=0) {
            spinnerbudget.setSelection(budgetStore);
        }if(wardStore !=0) {
           spinnerward.setSelection(wardStore);
        }if(yearStore !=0) {
          spinnerProjectYear.setSelection(yearStore);
        }if(catStore!=0) {
            spinnerCat.setSelection(catStore);
        }if(subCatStore!=0) {
            spinnerSubCat.setSelection(subCatStore);
        }
        BtnApply.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onClick(View v) {
                // With no network no request is made, but the filter fields are still reset and
                // the dialog closes.
                if (!Utils.networkIsAvailable(getContext())) {
                    showInfoSnackbar(getString(R.string.connection_error));
                } else {
                    // Clears drawables added to the MapView's view overlay. The map's annotations
                    // are cleared separately in checkapi.
                    mapView.getOverlay().clear();
                    // The selected* fields must be filled before checkapi builds its request from
                    // them.
                    filterplaceandtime();
                    checkapi();
                    initCameraListener();
                }
                // Safe to reset here because the request was already built from these values. The
                // stored positions keep the dialog state for the next open.
                selectedBudget = null;
                selectedProjectstatus = null;
                selectedYear = null;
                selectedCat = null;
                selectedSubCat = null;
                dialog.dismiss();
            }
        });

        BtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Reads each spinner's position, stores it, and turns it into a query value. A spinner with no
     * selected item gives null and leaves its stored position unchanged.
     */
    private void filterplaceandtime() {
        if(spinnerbudget.getSelectedItem() == null ) {
            selectedBudget = null;
        } else {
            int budgetfilter = spinnerbudget.getSelectedItemPosition();
            budgetStore=budgetfilter;
            // Positions 1 to 3 map to fixed range keys. Position 4 sends an empty string, and any
            // other position sends no budget filter.
            if(budgetfilter == 0) {
                selectedBudget = null;
            } else if(budgetfilter == 1) {
                selectedBudget = "lessthan110000";
            } else if(budgetfilter == 2) {
                selectedBudget = "110000to318889";
            }  else if(budgetfilter == 3) {
                selectedBudget = "greaterthan318889";
            } else if(budgetfilter == 4) {
                selectedBudget = "";
            } else {
                selectedBudget = null;
            }
        }
        if(spinnerProjectYear.getSelectedItem() == null ) {
            selectedYear = null;
        } else {
            int year = spinnerProjectYear.getSelectedItemPosition();
            yearStore = year;
            if (year>0){
            String selectedItem = spinnerProjectYear.getItemAtPosition(year).toString();
                spinnerProjectYear.setEnabled(true);
                // The chosen year label is converted by Utils.numberconverter before it is sent.
                selectedYear = Utils.numberconverter(selectedItem);
            }
            else {
                selectedYear = null;
            }
        } if(spinnerward.getSelectedItem() == null ) {
            selectedWard = null;
        } else {
            int ward = spinnerward.getSelectedItemPosition();
            wardStore = ward;
            if(ward>0) {
                String selectedItem = spinnerward.getItemAtPosition(ward).toString();
                spinnerward.setEnabled(true);
                // The city-level entry maps to "nagar". Any other ward label is passed through
                // wardConvertor. With wards [1, 2, 3], position 4 sends "nagar".
                if(selectedItem.equals(getString(R.string.nagar_level))){
                    selectedWard = "nagar";
                }else   selectedWard = Utils.wardConvertor(selectedItem);

            } else {
                selectedWard = null;
            }

        } if(spinnerCat.getSelectedItem() == null ) {
            selectedCat = null;
        } else {
            int cat = spinnerCat.getSelectedItemPosition();
            catStore = cat;
            if(cat>0) {
                String selectedItem = spinnerCat.getItemAtPosition(cat).toString();
                spinnerCat.setEnabled(true);
                selectedCat = Utils.newCategoryConverter(selectedItem);
            } else {
                selectedCat = null;
            }
        } if(spinnerSubCat.getSelectedItem() == null ) {
            selectedSubCat = null;
        } else {
            int subCat = spinnerSubCat.getSelectedItemPosition();
            subCatStore = subCat;
            if(subCat>0) {
                String subCategory = spinnerSubCat.getItemAtPosition(subCat).toString();
                spinnerSubCat.setEnabled(true);
                selectedSubCat = Utils.categoryConverter(subCategory);
            } else {
                selectedSubCat = null;
            }
        }
    }
    private void showInfoSnackbar(String message) {
        // Anchors on the activity's content view, so callers check getActivity() first wherever
        // the fragment may be detached.
        Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }
    public void budgetFilter() {
        // Loads the options behind the ward, category and subcategory spinners, with "mobile" as
        // the request argument.
        new ApiHelper().getApiCaching(getContext()).getProjectFilter("mobile").enqueue(new Callback<ProjectFilterResponse>() {
            @Override
            public void onResponse(Call<ProjectFilterResponse> call, Response<ProjectFilterResponse> response) {
                if (response.body() == null) {
                    if (getActivity() != null) {
                        showInfoSnackbar(getString(R.string.connection_error));
                    }
                    return;
                }
                if (response.body().getSuccess() == 1) {
                    if (getActivity() != null) {
                        // Each pass overwrites the lists. Wards always come from the first filter
                        // entry, while categories and subcategories end up from the last. An empty
                        // filter list leaves all three as they were.
                        for (int i = 0; i < response.body().getFilters().size(); i++) {

                            wards = response.body().getFilters().get(0).getFilter().getWards();
                            categories = response.body().getFilters().get(i).getFilter().getCategories();
                            subCategories = response.body().getFilters().get(i).getFilter().getSubcategories();

                        }
                    }
                } else if (getActivity() != null) {
                    showInfoSnackbar(getString(R.string.connection_error));
                }
            }

            @Override
            public void onFailure(Call<ProjectFilterResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

}
