/*
 * Shows a single project, chosen by the "id" intent extra, with its details, map geometry and
 * comments, and lets the user post a comment and turn project notifications on or off. onCreate
 * binds the views, starts the map asynchronously and calls checkApi, which fetches the project and
 * fills the views from the response. The map's ready callback calls checkApi again through
 * reloadProject, so the marker or line can be drawn once mapboxMaps is set. The id field is shared
 * by the fetch, the comment post and both subscription calls. fcmModel is built only when the
 * checkbox becomes checked and is reused when it is unchecked.
 */
package org.torveren.cityportal.omg.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import np.com.nirab.nepalideveloperutils.BSCalender.NepaliDate;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.torveren.cityportal.omg.Adapters.CommentAdapter;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.Comment;
import org.torveren.cityportal.omg.Models.FCMProjectModel;
import org.torveren.cityportal.omg.Models.PostResponse;
import org.torveren.cityportal.omg.Models.SubscribeBudgetResponse;
import org.torveren.cityportal.omg.Models.SubscriptionDeleteResponse;
import org.torveren.cityportal.omg.Models.SubscriptionResponse;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionFeedActivity extends AppCompatActivity {
    Button btnClose, btnCmntClose;
    private TextView tvProjectStatus;
    private TextView tvEmptyView;
    RecyclerView rvComments;
    private TextView tvSubmitCmnt;
    TextView tvComment;
    private EditText etUserName, etUserComment;

    String approvedBy, approvedDate;
    TextView tvNoOfBeni, tvStartDate, tvEndDate, tvLevel, tvprojectTitle, tvprojectSubtitle, tvprojectType,
            tvprojectSource, tvBudget, tvProjectCode, tvexecutionLevel, tvfinancialYear, tvBudgetSource,
            tvexpenseTitle, tvApprovedDate, tvPlace, tvTitle, tvProjectCategory, tvProjectSubCategory, tvSourceOfFunding,
            tvProjectDuration, tvpercentageComplete, tvtotalCashReleased, tvExecutionLevel, tvContractorContact, tvContractorInfo,
            tvProjectCurrentFinancialYearReleasedBudget;
    String projectBudget, projectTitle, projectWard, status, projectCurrentFinancialYearReleasedBudget, financialYear,
            projectSubCategory, noOfBeni, startDate, endDate, budgetSource, executionLevel, projectCategory,
            expenseTitle, projectCode,
            id, projectType, contractorContact, contractorInfo;
    /**
     * mComment holds the multipart form parts for a comment post. Its keys are "name" and
     * "comment", and each submit overwrites both, so only the latest values are sent.
     */
    private ArrayList<Uri> mSelectedImagesUri = null;
    private HashMap<String, RequestBody> mComment = new HashMap<>();


    FCMProjectModel fcmModel;
    private AppCompatCheckBox checkBoxSubscribe;
    ToggleButton toggleButtonText;

    private LinearLayout llCmnt;

    // For floating map view
    private MapView mapView;
    private MapboxMap mapboxMaps;
    /**
     * The two corner points build a box. Once the map is ready, the camera target is held inside
     * it, until a LineString project replaces it with NEPALGUNJ_BOUNDS_DYNAMIC.
     */
    LatLngBounds NEELKANTHA_BOUNDS = new LatLngBounds.Builder()
            .include(new LatLng(27.9969223, 85.0166472)) // Northeast
            .include(new LatLng(27.8414089, 84.8132093)) // Southwest
            .build();
    /**
     * Built in checkApi from the points of a LineString geometry; it stays null for Point projects
     * and projects with no geometry.
     */
    LatLngBounds NEPALGUNJ_BOUNDS_DYNAMIC;


    List<Utils.MyItem> items = new ArrayList<>();

    /**
     * Rebuilt on each successful fetch that has at least one comment, then set on rvComments.
     */
    private CommentAdapter commentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.dialog_project);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        tvTitle = findViewById(R.id.project_title);
        tvPlace = findViewById(R.id.project_ward);
        tvEmptyView = findViewById(R.id.tv_empty_view);

        // Registers the Mapbox access token from resources with the application context before the
        // map view gets its lifecycle calls and asks for the map.
        Mapbox.getInstance(getApplicationContext(), getString(R.string.access_token));

        mapView = findViewById(R.id.mapViewDetail);
        tvBudget = findViewById(R.id.tv_project_budget);
        checkBoxSubscribe = findViewById(R.id.toggBtn);
        toggleButtonText = findViewById(R.id.tv_toggleText);
        toggleButtonText.setDrawingCacheEnabled(true);

        tvComment = findViewById(R.id.tvLeaveCmnt);
        rvComments = findViewById(R.id.rvComments);
        btnClose = findViewById(R.id.tv_project_close);
        tvApprovedDate = findViewById(R.id.tvApprovedDate);
        tvStartDate = findViewById(R.id.project_startDate);
        tvEndDate = findViewById(R.id.project_end_date);
        tvNoOfBeni = findViewById(R.id.project_no_benefi);
        tvProjectStatus = findViewById(R.id.tvProjectStatus);
        tvExecutionLevel = findViewById(R.id.tv_executionLevel);
        tvexpenseTitle = findViewById(R.id.tv_expenseTitle);
        tvfinancialYear = findViewById(R.id.tv_financialYear);
        tvProjectCategory = findViewById(R.id.tv_project_cat);
        tvprojectType = findViewById(R.id.tv_project_type);
        tvProjectSubCategory = findViewById(R.id.tvProjectSubCategory);
        tvBudgetSource = findViewById(R.id.tv_budgetSource);
        tvProjectCode = findViewById(R.id.tv_project_code);
        tvProjectCurrentFinancialYearReleasedBudget = findViewById(R.id.tv_projectCurrentFinancialYearReleasedBudget);

        // Now create a map within a mapView and animate the map and the map markers
        mapView.onCreate(savedInstanceState);

        // Runs once the map is ready. It limits the camera to NEELKANTHA_BOUNDS with a minimum
        // zoom of 10, moves the logo and attribution, and turns off panning. It then fetches the
        // project again, so that the geometry code in checkApi has a non-null mapboxMaps.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                mapboxMaps = mapboxMap;
                mapboxMaps.setLatLngBoundsForCameraTarget(NEELKANTHA_BOUNDS);
                mapboxMaps.setMinZoomPreference(10.0);
                mapboxMaps.getUiSettings().setLogoGravity(Gravity.TOP);
                mapboxMaps.getUiSettings().setLogoGravity(Gravity.END);
                mapboxMaps.getUiSettings().setAttributionGravity(Gravity.TOP);
                mapboxMaps.getUiSettings().setAttributionGravity(Gravity.END);
                // ARGB colour with alpha 0x80, so the attribution icon is about half transparent.
                mapboxMaps.getUiSettings().setAttributionTintColor(Color.parseColor("#80FFFFFF"));
                mapboxMaps.getUiSettings().setAttributionMargins(0, 7, 135, 0);

                // With scrolling off, the user can still zoom, but cannot drag the view away from
                // the point the camera was moved to.
                mapboxMaps.getUiSettings().setScrollGesturesEnabled(false);
                reloadProject();
            }
        });

        // Every request in this class uses id. If the extra is missing, id stays null and checkApi
        // still runs with it.
        try {
            id = getIntent().getStringExtra("id");

            checkApi();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fires on every change of the checked state, including changes made by setChecked from
        // the toggle button. Checking builds a new FCMProjectModel from the device's Firebase
        // token, the project id and the "projects" kind, and then subscribes. Unchecking sends a
        // delete using that same model.
        checkBoxSubscribe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkBoxSubscribe.isChecked()) {
                    toggleButtonText.setText(R.string.disablenotification);
                    fcmModel = new FCMProjectModel();
                    String token = FirebaseInstanceId.getInstance().getToken();
                    fcmModel.setFcmId(token);
                    fcmModel.setEntityId(id);
                    fcmModel.setNotifyFor("projects");
                    subscribeProject();
                } else {
                    toggleButtonText.setText(R.string.enablenotification);
                    deleteProjectSubscription();
                }

            }
        });

        // The toggle button mirrors its own state onto the checkbox. CompoundButton calls its
        // listener only when the state actually changes, so a click that leaves the checkbox as it
        // was sends no request.
        toggleButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleButtonText.isChecked()) {
                    checkBoxSubscribe.setChecked(true);
                } else {
                    checkBoxSubscribe.setChecked(false);
                }
            }
        });


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tap builds a new comment dialog and stores its input views in fields, which
        // submitComment reads later. The submit listener is attached only if the network is up
        // when the dialog opens. If it is down, a snackbar is shown and the submit button does
        // nothing.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SubscriptionFeedActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_comment);
                etUserName = dialog.findViewById(R.id.et_userName);
                etUserComment = dialog.findViewById(R.id.et_userComment);
                tvSubmitCmnt = dialog.findViewById(R.id.tvSubmitCmnt);
                btnCmntClose = dialog.findViewById(R.id.btnCmntClose);
                btnCmntClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                llCmnt = dialog.findViewById(R.id.llCmnt);
                dialog.show();
                if (Utils.networkIsAvailable(getApplicationContext())) {

                    tvSubmitCmnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String userName = etUserName.getText().toString();
                            String cmntBox = etUserComment.getText().toString();
                            tvComment = dialog.findViewById(R.id.tvLeaveCmnt);
                            // An empty comment shows a prompt and keeps the dialog open. Any other
                            // text closes the dialog, whether or not the post was sent.
                            if (cmntBox.isEmpty()) {

                                showInfoSnackbar("कृपया आफ्नो प्रतिक्रिया लेख्नुहोस्");
                            } else if (!cmntBox.isEmpty()) {
                                // The network is checked again at submit time, because the
                                // connection may have dropped while the dialog was open.
                                if (Utils.networkIsAvailable(getApplicationContext())) {
                                    submitComment();
                                } else {
                                    showInfoSnackbar(getString(R.string.connection_error));
                                }
                                dialog.cancel();
                                llCmnt.setVisibility(View.INVISIBLE);
                            }
                        }
                    });

                } else {
                    showInfoSnackbar(getString(R.string.connection_error));
                }

            }
        });
    }

    // The map view gets each of the activity's lifecycle calls, as it needs to draw and to release
    // its resources.
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Reads the text fields of the most recently opened dialog, so it needs to run after the
     * dialog has been built. An empty name is replaced with a fixed placeholder. An empty comment
     * returns without sending, which backs up the same check in the caller.
     */
    public void submitComment() {

        Comment comment = new Comment();

        String userName = etUserName.getText().toString();
        String cmntBox = etUserComment.getText().toString();

        if (userName.isEmpty()) {
            userName = "अज्ञात";
        }

        if (cmntBox.equals("")) return;
        mComment.put("name", createPartFromString(userName));
        mComment.put("comment", createPartFromString(cmntBox));
        comment.setComment(cmntBox);
        // Posts the two form parts to the comment endpoint for "projects" with this project's id.
        // Callbacks come back on the main thread, which is why they can touch the views directly.
        new ApiHelper()
                .getApiCaching(getApplicationContext())
                .submitComment("projects", id, mComment).enqueue(new Callback<PostResponse>() {
            // Retrofit calls this for any HTTP response, error codes included: an error shows the
            // connection error, else the fields are cleared and the project reloaded so the new
            // comment appears in the list.
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (!response.isSuccessful()) {
                    showInfoSnackbar(getString(R.string.connection_error));
                    return;
                }
                etUserName.setText("");
                etUserComment.setText("");
                checkApi();
            }


            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                showInfoSnackbar(getString(R.string.connection_error));
                t.printStackTrace();
            }
        });
    }

    /**
     * Wraps plain text as a request body of type multipart/form-data, so that Retrofit sends each
     * map entry as one form field.
     */
    @NonNull
    private RequestBody createPartFromString(String commentString) {
        return RequestBody.create(
                MultipartBody.FORM, commentString);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly, without any custom back navigation.
        finish();
    }

    /**
     * Catches only exceptions thrown while building and enqueuing the request. Errors that come
     * later, in the response callback, never reach this toast.
     */
    protected void reloadProject() {
        try {
            checkApi();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    "Problem reading list of markers.",
                    Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Fetches the project by id. When the body has success == 1, it copies the fields, draws the
     * geometry, fills each text view, and shows the comments or the empty view. A null body, which
     * Retrofit returns for any non-2xx response, shows the connection error. A body with any other
     * success value changes nothing.
     */
    public void checkApi() {

        new ApiHelper()
                .getApiCaching(getApplicationContext())
                .subscriptionFeedProject(id).enqueue(new Callback<SubscribeBudgetResponse>() {
            @Override
            public void onResponse(Call<SubscribeBudgetResponse> call, Response<SubscribeBudgetResponse> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {

                        // If reading the budget throws, projectBudget keeps its earlier value,
                        // which is null on the first load.
                        try {
                            projectBudget = response.body().getProject().getProjectTotalBudget();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        try {
                            Utils.commaSeparator(projectBudget);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        projectTitle = response.body().getProject().getProjectName();
                        projectWard = response.body().getProject().getWard();
                        approvedDate = response.body().getProject().getProjectApprovedDate();
                        startDate = response.body().getProject().getProjectStartDate();
                        endDate = response.body().getProject().getProjectEndDate();
                        noOfBeni = response.body().getProject().getNoOfBeneficiaries();
                        projectSubCategory = (response.body().getProject().getProjectSubtitle());
                        projectCategory = response.body().getProject().getProjectTitle();
                        status = response.body().getProject().getProjectCurrentStatus();
                        projectType = response.body().getProject().getProjectType();
                        executionLevel = response.body().getProject().getExecutionLevel();
                        financialYear = response.body().getProject().getFinancialYear();
                        budgetSource = response.body().getProject().getProjectSource();
                        expenseTitle = response.body().getProject().getExpenseTitle();
                        projectCode = response.body().getProject().getProjectCode();
                        projectCurrentFinancialYearReleasedBudget = response.body().getProject().getProjectCurrentFinancialYearReleasedBudget();

                        // Show the project's geometry on the map, or hide the map when there is none
                        if (response.body().getProject().getGeoCode() != null) {
                            mapView.setVisibility(View.VISIBLE);
                            // Only the first geometry in the list is drawn; any further geometries
                            // are ignored.
                            SubscribeBudgetResponse.GeoCode.Geometries geometries = response.body().getProject().getGeoCode().getGeometries().get(0);
                            String type = geometries.getType();
                            // A Point has a flat [longitude, latitude] list. The marker goes
                            // there, and the camera flies in to zoom 16.2 over 1000 ms. Any
                            // failure, such as a missing coordinate, is printed and the map is
                            // left as it was.
                            if (type.equals("Point")) {
                                try {
                                    // GeoJSON stores coordinates as [longitude, latitude]
                                    double valueOfLong = (double) geometries.getCoordinates().get(0);
                                    double valueOfLat = (double) geometries.getCoordinates().get(1);
                                    Log.wtf("valueOfLat", String.valueOf(valueOfLong));

                                    LatLng latLng = new LatLng(valueOfLat, valueOfLong);

                                    mapboxMaps.addMarker(new MarkerOptions()
                                            .position(new LatLng(valueOfLat, valueOfLong))
                                            .title(projectTitle)
                                            .snippet(projectCategory)
                                    );
                                    mapboxMaps.animateCamera(CameraUpdateFactory
                                            .newLatLngZoom(latLng, 16.2), 1000);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }

                            }
                            final String lineString = "LineString";
                            // A LineString holds a list of [longitude, latitude] pairs, and each
                            // pair is swapped into a LatLng. For example, the pair [85.0, 27.9]
                            // becomes LatLng(27.9, 85.0).
                            if (type != null && type.equals(lineString)) {
                                ArrayList<LatLng> lineCoord = new ArrayList<>();
                                int size = geometries.getCoordinates().size();
                                for (int i = 0; i < size; i++) {
                                    Log.wtf("Looping:", String.valueOf(i) + " times");
                                    Log.wtf("valueOfI", String.valueOf(geometries.getCoordinates().get(i)));
                                    List<Double> latLong = (List<Double>) geometries.getCoordinates().get(i);
                                    lineCoord.add(new LatLng(latLong.get(1), latLong.get(0)));
                                    Log.wtf("lineStringSize", String.valueOf(lineCoord.size()));
                                }
                                try {
                                    // The bounds of all the line's points replace the camera
                                    // limit, so the user stays near the line. The camera then
                                    // centres on the middle of those bounds at zoom 16.2. If
                                    // building the bounds or drawing throws, the error is printed
                                    // and the line is not drawn.
                                    NEPALGUNJ_BOUNDS_DYNAMIC = new LatLngBounds.Builder().includes(lineCoord).build();
                                    mapboxMaps.addPolyline(new PolylineOptions()
                                            .addAll(lineCoord)
                                            .color(Color.parseColor("#902B20"))
                                            .width(2));
                                    mapboxMaps.setLatLngBoundsForCameraTarget(NEPALGUNJ_BOUNDS_DYNAMIC);
                                    mapboxMaps.animateCamera(CameraUpdateFactory
                                            .newLatLngZoom(NEPALGUNJ_BOUNDS_DYNAMIC.getCenter(), 16.2), 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        } else {
                            // A project with no geo code hides the map entirely, so no empty map
                            // takes up space.
                            mapView.setVisibility(View.GONE);
                        }
                        tvTitle.setText(projectTitle);

                        // Each detail follows the same rule: a non-null, non-empty value goes
                        // through its Utils converter, and anything else shows "-". Here the ward
                        // number is converted and placed after a fixed prefix.
                        if (projectWard != null && !projectWard.isEmpty()) {
                            tvPlace.setText("वडा न. " + Utils.numberconverter(projectWard));
                        } else tvPlace.setText("-");

                        if (projectSubCategory != null && !projectSubCategory.isEmpty()) {
                            String projectSubCategoryText = Utils.categoryConverter(projectSubCategory);
                            tvProjectSubCategory.setText(projectSubCategoryText);
                        } else tvProjectSubCategory.setText("-");

                        if (projectCategory != null && !projectCategory.isEmpty()) {
                            String projectCategoryText = Utils.newCategoryConverter(projectCategory);
                            tvProjectCategory.setText(projectCategoryText);
                        } else tvProjectCategory.setText("-");
                        // All of these fields share one try block. If one converter throws, the
                        // fields after it keep their previous text.
                        try {
                            if (projectBudget != null && !projectBudget.isEmpty()) {
                                tvBudget.setText(Utils.commaSeparator(Utils.numberconverter(projectBudget)));
                            } else tvBudget.setText("-");


                            if (status != null && !status.isEmpty()) {
                                tvProjectStatus.setText(Utils.projectStatus(status));
                            } else tvProjectStatus.setText("-");

                            if (projectType != null && !projectType.isEmpty()) {
                                tvprojectType.setText(Utils.projectTypeConverter(projectType));
                            } else tvprojectType.setText("-");

                            if (executionLevel != null && !executionLevel.isEmpty()) {
                                tvExecutionLevel.setText(Utils.projectLevelConverter(executionLevel));
                            } else tvExecutionLevel.setText("-");

                            if (financialYear != null && !financialYear.isEmpty()) {
                                tvfinancialYear.setText(Utils.numberconverter(financialYear));
                            } else tvfinancialYear.setText("-");

                            if (expenseTitle != null && !expenseTitle.isEmpty()) {
                                tvexpenseTitle.setText(Utils.projectExpenseTitle(expenseTitle));
                            } else tvexpenseTitle.setText("-");

                            if (budgetSource != null && !budgetSource.isEmpty()) {
                                tvBudgetSource.setText(Utils.projectExpenseTitle(budgetSource));
                            } else tvBudgetSource.setText("-");

                            if (projectCode != null && !projectCode.isEmpty()) {
                                tvProjectCode.setText(projectCode);
                            } else tvProjectCode.setText("-");

                            if (projectCurrentFinancialYearReleasedBudget != null && !projectCurrentFinancialYearReleasedBudget.isEmpty()) {
                                tvProjectCurrentFinancialYearReleasedBudget.setText(Utils.commaSeparator(Utils.numberconverter(projectCurrentFinancialYearReleasedBudget)));
                            } else tvProjectCurrentFinancialYearReleasedBudget.setText("-");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Recycler View setup
                        ArrayList<SubscribeBudgetResponse.Comments> commentsList = response.body().getProject().getComments();
                        if (response.body().getProject().getComments().size() > 0) {
                            rvComments.setVisibility(View.VISIBLE);
                            commentAdapter = new CommentAdapter(commentsList, getApplicationContext());
                            rvComments.setAdapter(commentAdapter);
                            rvComments.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            tvEmptyView.setVisibility(View.GONE);
                        } else {
                            rvComments.setVisibility(View.GONE);
                            tvEmptyView.setVisibility(View.VISIBLE);
                            tvEmptyView.setText(R.string.no_comments);
                        }


                        // The dates are formatted from the response again, not from the stored
                        // fields. The fields are used only for the empty check.
                        if (endDate != null && !endDate.isEmpty()) {
                            String parsedEndDate = parseDateToddMMyyyy(response.body().getProject().getProjectEndDate());
                            tvEndDate.setText(parsedEndDate);
                        } else tvEndDate.setText("-");

                        if (startDate != null && !startDate.isEmpty()) {
                            String parsedStartDate = parseDateToddMMyyyy(response.body().getProject().getProjectStartDate());
                            tvStartDate.setText(parsedStartDate);
                        } else tvStartDate.setText("-");

                        if (noOfBeni != null && !noOfBeni.isEmpty()) {
                            // This local noOfBeni shadows the field of the same name; only the
                            // converted text goes to the view.
                            String noOfBeni = Utils.numberconverter(response.body().getProject().getNoOfBeneficiaries());
                            tvNoOfBeni.setText(noOfBeni);
                        } else tvNoOfBeni.setText("-");

                        if (approvedDate != null && !approvedDate.isEmpty()) {
                            String parsedApprovedDate = parseDateToddMMyyyy(response.body().getProject().getProjectApprovedDate());
                            tvApprovedDate.setText(parsedApprovedDate);
                        } else tvApprovedDate.setText("-");


                    }
                } else {
                    showInfoSnackbar(getString(R.string.connection_error));
                }
            }

            @Override
            public void onFailure(Call<SubscribeBudgetResponse> call, Throwable t) {
                // Covers network and parsing failures; the views keep whatever the last successful
                // fetch put in them.
                showInfoSnackbar(getString(R.string.connection_error));
                t.printStackTrace();
            }
        });

    }


    /**
     * Maps a category key to its marker drawable, and any key not listed falls back to the
     * emergency drawable. The key must not be null, because a Java switch on a null String throws
     * NullPointerException.
     */
    private Icon getIcon(String projectCategory) {

        IconFactory iconFactory = IconFactory.getInstance(getApplicationContext());
        iconFactory.fromResource(R.drawable.sadak_pul);

        Icon icon;
        switch (projectCategory) {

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


    private void showInfoSnackbar(String message) {
        // Anchored to the activity's content root, so it appears at the bottom of the screen for
        // the long duration.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Posts fcmModel to register this device for the project. On failure, the stack trace is
     * printed and nothing in the UI changes, so the checkbox stays checked.
     */
    private void subscribeProject() {
        new ApiHelper()
                .getApiCaching(getApplicationContext())
                .subscribeProject(fcmModel).enqueue(new Callback<SubscriptionResponse>() {
            @Override
            public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
                if (response.body() != null) {
                    response.body().getSubscribedId();
                }
            }

            @Override
            public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends the project id and the fcmModel built by the last subscribe. Both the response and any
     * failure are ignored apart from printing the stack trace.
     */
    private void deleteProjectSubscription() {
        new ApiHelper()
                .getApiCaching(getApplicationContext())
                .deleteProject(id, fcmModel).enqueue(new Callback<SubscriptionDeleteResponse>() {
            @Override
            public void onFailure(Call<SubscriptionDeleteResponse> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<SubscriptionDeleteResponse> call, Response<SubscriptionDeleteResponse> response) {
            }
        });
    }

    /**
     * Despite its name, returns the time and a Nepali calendar date. The time is formatted as
     * "hh:mm a |", and it is followed by the Nepali month name, day and year, with digits passed
     * through numberconverter.
     */
    private String parseDateToddMMyyyy(String time) {
        // The input must match yyyy-MM-dd'T'HH:mm:ss exactly. Any extra suffix text is ignored by
        // SimpleDateFormat.parse, but a missing part raises ParseException.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        SimpleDateFormat targetFormat = new SimpleDateFormat("hh:mm a |");
        // Only the input is read as UTC. targetFormat keeps the device's default zone, so the time
        // is shifted to local time. For example, 14:05:00 UTC on a device set to UTC+5:45 becomes
        // "07:50 PM |".
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date dt = null;
        String reformattedTime;
        try {
            dt = inputFormat.parse(time);
            reformattedTime = targetFormat.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
            reformattedTime = null;
        }
        // The Nepali date is built from the same parsed instant, so the date part and the time
        // part describe the same moment.
        NepaliDate nepaliDate = new NepaliDate(getApplicationContext(), dt);
        String day = String.valueOf(nepaliDate.getDayOfMonth());
        String year = String.valueOf(nepaliDate.getYear());
        // getMonth gives a number that getMonthString turns into a name, and monthconverter then
        // maps that name to the text that is shown.
        int month = nepaliDate.getMonth();
        String nepaliMonth = nepaliDate.getMonthString(month);
        String nepaliDay = Utils.numberconverter(day);
        String nepaliYear = Utils.numberconverter(year);
        String nepaliMonthF = Utils.monthconverter(nepaliMonth);
        return Utils.numberconverter(reformattedTime) + " " + nepaliMonthF + " " + nepaliDay + ", " + nepaliYear;
    }

}
