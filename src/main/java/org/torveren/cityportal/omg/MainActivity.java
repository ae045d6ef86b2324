/*
 * Runs the app's main screen: a navigation drawer and the home fragment's click callbacks swap
 * fragments into R.id.content_frame and set the action bar title, while the budget item opens its
 * own activity. On creation it sets up the notification channel, Mapbox and Firebase, and
 * registers the device token for news. It also opens a detail screen when the launch intent
 * carries a "type" and an "id". The drawer's download item opens a multi-choice dialog whose ticks
 * start many Retrofit calls through the caching API, plus an offline Mapbox region. All of these
 * share the downloadThreads, maxCounter and progressTracker fields: each download is counted
 * before it starts, and downloadCompleted() releases it and updates a single progress
 * notification, which switches to a finished message when the pending count reaches zero.
 */
package org.torveren.cityportal.omg;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.torveren.cityportal.omg.Activities.BudgetActivity;
import org.torveren.cityportal.omg.Activities.NewsNoticesDetailActivity;
import org.torveren.cityportal.omg.Activities.SubscriptionFeedActivity;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Api.MunicipalApiInterface;
import org.torveren.cityportal.omg.Fragments.AboutUsFragment;
import org.torveren.cityportal.omg.Fragments.HomeFragment;
import org.torveren.cityportal.omg.Fragments.MapFragment;
import org.torveren.cityportal.omg.Fragments.NewsNoticesFragment;
import org.torveren.cityportal.omg.Fragments.ProfileFragment;
import org.torveren.cityportal.omg.Fragments.ProjectFragment;
import org.torveren.cityportal.omg.Fragments.ResourcesFragment;
import org.torveren.cityportal.omg.Fragments.ServiceFragment;
import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.BudgetResponse;
import org.torveren.cityportal.omg.Models.FCMModel;
import org.torveren.cityportal.omg.Models.HomeFooterResponse;
import org.torveren.cityportal.omg.Models.LandingFeedResponse;
import org.torveren.cityportal.omg.Models.MapResponse;
import org.torveren.cityportal.omg.Models.MunicipalProfileResponse;
import org.torveren.cityportal.omg.Models.MunicipalServices;
import org.torveren.cityportal.omg.Models.NewsNoticesDetailResponse;
import org.torveren.cityportal.omg.Models.NewsNoticesResponse;
import org.torveren.cityportal.omg.Models.ProfileResponseCMS;
import org.torveren.cityportal.omg.Models.QuarterlyReportResponse;
import org.torveren.cityportal.omg.Models.ResourcesDetailResponse;
import org.torveren.cityportal.omg.Models.SubscribeBudgetResponse;
import org.torveren.cityportal.omg.Models.SubscriptionResponse;
import org.torveren.cityportal.omg.Models.TotalBudget;
import org.torveren.cityportal.omg.Models.TreeResponse;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the six HomeFragment listener interfaces so the home fragment can ask this activity
 * to navigate. Each callback does the same fragment swap as the matching drawer item, but leaves
 * the drawer alone.
 */
public class MainActivity extends AppCompatActivity implements HomeFragment.ServiceClickListener, HomeFragment.ProfileClickListener, HomeFragment.MapClickListener,
        HomeFragment.ProjectsClickListener, HomeFragment.ResourcesClickListener, HomeFragment.NewsNoticesClickListener {

    /**
     * Set by ButterKnife.bind(this) in onCreate, so it can be used only after setContentView and
     * that bind call have run.
     */
    @BindView(R.id.navigation)
    NavigationView leftDrawer;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Built in onCreate to carry the Firebase token, and sent as the request body by
     * subscribeNews().
     */
    FCMModel fcmModel;

    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * One builder is reused by downloadStarted() and downloadCompleted(). Each update rebuilds it
     * and posts it under notification id 1, so the new state replaces the previous notification
     * instead of adding another.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManagerCompat mNotificationManager;
    /**
     * Number of download shares and requests still pending in the current run. It is reset when
     * the Download button is pressed, and the finished notification is posted when
     * downloadCompleted() brings it back to 0.
     */
    private int downloadThreads;
    /**
     * Set by downloadBaseMap() and never cleared in this class, so the offline base map region is
     * requested at most once per activity instance, even across several download runs.
     */
    private boolean mapsDownloading = false;


    /**
     * Counts the releases that still left work pending. The notification draws it as progress
     * against maxCounter.
     */
    private int progressTracker;
    /**
     * Maximum of the progress bar: one for each counted request, plus 100 for the base map region.
     */
    private int maxCounter;


    LatLngBounds BOUNDS_DYNAMIC;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mNotificationManager = NotificationManagerCompat.from(this);
        // Android 8.0 and later drop notifications whose channel does not exist. The channel is
        // therefore created here before any download notification is posted, and its id must match
        // the string given to the builder below. On older versions NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("CHANNEL_ID", getString(R.string.download), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The builder starts with the same "started" texts that downloadStarted() sets again for
        // each run. setAutoCancel removes the notification when the user taps it.
        mBuilder = new NotificationCompat.Builder(getApplicationContext(),"CHANNEL_ID")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("डाउनलोड सुरु")
                .setContentText("डाउनलोड पृष्ठभूमिमा सुरू भएको छ।")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        // Mapbox must be initialised with the access token before any map view or OfflineManager
        // is used. Doing it here, before the first fragment is committed, covers MapFragment and
        // downloadBaseMap().
        Mapbox.getInstance(this, getString(R.string.access_token));
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        HomeFragment firstFragment = new HomeFragment();

        // The first home fragment is tagged "HOME" and is not put on the back stack, so pressing
        // back from it leaves the activity. The home fragments that the drawer commits later are
        // added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, firstFragment, "HOME").commit();
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //Firebase setup
        FirebaseApp.initializeApp(this);

        //Subsrcibe notification
        fcmModel = new FCMModel();
        // FirebaseApp.initializeApp above must run before FirebaseInstanceId.getInstance().
        // getToken() returns null if no token has been generated yet, and in that case the model
        // is sent with a null id.
        String token = FirebaseInstanceId.getInstance().getToken();
        fcmModel.setFcmId(token);
        // Fire-and-forget: subscribeNews() ignores the reply and only logs a failure.
        subscribeNews();

        //Get intent from notification

        try {
            Intent i = getIntent();
            String type = i.getStringExtra("type");
            String id = i.getStringExtra("id");

            // A "newsnotices" intent opens the detail screen only when the id is non-empty. A
            // "projects" intent passes the id through even when it is null, and any other type is
            // ignored. Either way this activity stays underneath on the stack.
            if (type != null && !type.isEmpty()) {
                if (type.equals("newsnotices")) {
                    if (id != null && !id.isEmpty()) {
                        Intent newFetchIntent = new Intent(this, NewsNoticesDetailActivity.class);
                        newFetchIntent.putExtra("newsId", id);
                        startActivity(newFetchIntent);
                    }
                } else if (type.equals("projects")) {
                    Intent newFetchIntent = new Intent(this, SubscriptionFeedActivity.class);
                    newFetchIntent.putExtra("id", id);
                    startActivity(newFetchIntent);
                }
            }
        } catch (Exception e) {
            // Any exception while reading the extras or starting the activity is logged, and the
            // home screen is shown as usual.
            e.printStackTrace();
        }

        // Marks Home in the drawer to match the fragment that was just committed.
        leftDrawer.setCheckedItem(R.id.home);

        //navigate side drawel
        // Open Drawer on clicking toggle
        mDrawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, R.string.app_name,
                R.string.app_name) {
            /**
             * Called when drawer is closed
             */
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The action bar is hidden while the drawer is open and shown again once it
                // closes.
                getSupportActionBar().show();


            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getSupportActionBar().hide();
            }
        };

        // Registering the toggle as a listener lets it animate the indicator as the drawer slides.
        // onPostCreate then syncs the indicator's starting state.
        drawerLayout.addDrawerListener(mDrawerToggle);
        listenToDrawerChanges();

        // Runs on every creation. It does nothing when all three permissions are already held.
        requestPermissionForMaps();


    }

    /**
     * EasyPermissions calls this method again once every permission asked for under request code 1
     * has been granted. On that second call the check passes and nothing more is requested.
     */
    @AfterPermissionGranted(1)
    public void requestPermissionForMaps() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "App needs permission to show Maps",
                    1, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the result is what lets EasyPermissions run the @AfterPermissionGranted(1)
        // method above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void listenToDrawerChanges() {

        leftDrawer.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        // Each fragment case replaces the content frame, pushes the change onto
                        // the back stack under its own name, marks the item, closes the drawer and
                        // sets the title. Back then returns to the previous fragment.
                        switch (menuItem.getItemId()) {
                            case R.id.budgets:
                                // Budgets opens a separate activity, so only the title and the
                                // checked item change here. The user sees them on returning.
                                Intent budgetIntent = new Intent(MainActivity.this, BudgetActivity.class);
                                startActivity(budgetIntent);
                                drawerLayout.closeDrawers();
                                leftDrawer.setCheckedItem(menuItem.getItemId());
                                getSupportActionBar().setTitle(getString(R.string.budget));
                                break;
                            case R.id.home:
                                HomeFragment firstFragment = new HomeFragment();

                                // Unlike the first home fragment committed in onCreate, this one
                                // goes on the back stack, so back returns to whatever was shown
                                // before.
                                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, firstFragment).addToBackStack("homeFragment").commit();
                                leftDrawer.setCheckedItem(menuItem.getItemId());
                                drawerLayout.closeDrawers();
                                getSupportActionBar().setTitle(getString(R.string.app_name));
                                break;
                            case R.id.map:
                                MapFragment mapFragment = new MapFragment();
                                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mapFragment).addToBackStack("mapFragment").commit();
                                leftDrawer.setCheckedItem(menuItem.getItemId());
                                drawerLayout.closeDrawers();
                                getSupportActionBar().setTitle(getString(R.string.map));
                                break;

                            case R.id.projects:
                                ProjectFragment projectFragment = new ProjectFragment();
                                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, projectFragment).addToBackStack("projectFragment").commit();
                                leftDrawer.setCheckedItem(menuItem.getItemId());
                                drawerLayout.closeDrawers();
                                getSupportActionBar().setTitle(getString(R.string.projects));
                                break;

                            case R.id.newsNotices:
                                NewsNoticesFragment newsNoticesFragment = new NewsNoticesFragment();
                                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, newsNoticesFragment).addToBackStack("newsNotices").commit();
                                leftDrawer.setCheckedItem(menuItem.getItemId());
                                drawerLayout.closeDrawers();
                                getSupportActionBar().setTitle(getString(R.string.news_notices));
                                break;

                            case R.id.about_us:
                                AboutUsFragment aboutFragment = new AboutUsFragment();
                                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, aboutFragment).addToBackStack("aboutUs").commit();
                                leftDrawer.setCheckedItem(menuItem.getItemId());
                                drawerLayout.closeDrawers();
                                getSupportActionBar().setTitle(getString(R.string.nav_about_us));
                                break;

                            case R.id.service:
                                ServiceFragment serviceFragment = new ServiceFragment();
                                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, serviceFragment).addToBackStack("serviceFragment").commit();
                                leftDrawer.setCheckedItem(menuItem.getItemId());
                                drawerLayout.closeDrawers();
                                getSupportActionBar().setTitle(getString(R.string.services));
                                break;

                            case R.id.interact:
                                ResourcesFragment resourcesFragment = new ResourcesFragment();
                                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, resourcesFragment).addToBackStack("resourceFragment").commit();
                                leftDrawer.setCheckedItem(menuItem.getItemId());
                                drawerLayout.closeDrawers();
                                getSupportActionBar().setTitle(getString(R.string.resources));
                                break;

                            case R.id.profile:
                                ProfileFragment profileFragment = new ProfileFragment();
                                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, profileFragment).addToBackStack("profileFragment").commit();
                                leftDrawer.setCheckedItem(menuItem.getItemId());
                                drawerLayout.closeDrawers();
                                getSupportActionBar().setTitle(getString(R.string.profile));
                                break;

                            // The download item neither moves the checked mark nor closes the
                            // drawer. It only opens the dialog, or shows the offline message when
                            // the network check fails.
                            case R.id.download_data:

                                if(Utils.networkIsAvailable(getApplicationContext())){
                                    showDownloadOptions();
                                }else {
                                    showInfoSnackbar("कृपया डाउनलोड गर्न इन्टरनेटमा जडान गर्नुहोस्");
                                }
                                break;

                            // For an unhandled item id, the check mark is put back on Home.
                            default:
                                leftDrawer.setCheckedItem(R.id.home);
                                break;
                        }
                        // Returning false tells NavigationView not to mark the tapped item itself.
                        // The highlighted entry therefore comes only from the setCheckedItem calls
                        // above.
                        return false;
                    }
                });
    }

    /**
     * Collects ticks in a multi-choice dialog and, on Download, resets the counters and starts the
     * download method for each ticked position.
     */
    private void showDownloadOptions() {

        // A raw list of boxed Integer positions in R.array.download_list, kept in the order the
        // user ticked them.
        final List selectedItems = new ArrayList<>();

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

        // Passing null as the checked array starts every option unticked.
        builder.setTitle(R.string.select_download_data)
                .setMultiChoiceItems(R.array.download_list, null,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                if (isChecked) {
                                    // which is the position of the option in
                                    // R.array.download_list, and it is boxed into an Integer when
                                    // added.
                                    selectedItems.add(which);
                                } else if (selectedItems.contains(which)) {
                                    // remove the value, not the element at that index
                                    selectedItems.remove(Integer.valueOf(which));
                                }
                            }
                        })
                .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The counts are reset per download run.
                        downloadThreads = 0;
                        maxCounter = 0;
                        progressTracker = 0;
                        // Starts with one thread per ticked option, released by one
                        // downloadCompleted() for that share (option 1 adds a second share, as two
                        // of its methods release one each), and each request enqueued adds one
                        // more. Two ticked options, for example, start the count at 2.
                        downloadThreads = downloadThreads + selectedItems.size();
                        // Called before any download method adds to maxCounter, so the first
                        // notification of a run has a maximum and progress of 0. With nothing
                        // ticked, the loop below starts nothing and no downloadCompleted()
                        // follows, so the notification keeps its started text.
                        downloadStarted();
                        for(Object o : selectedItems){
                            // The case numbers are positions in R.array.download_list, so
                            // reordering that array changes which download each tick starts.
                            switch ((int) o){
                                case 0:
                                    downloadProfileData();
                                    break;

                                case 1:
                                    downloadThreads = downloadThreads + 1;
                                    downloadBudgetYears();
                                    downloadBudgetData();
                                    downloadQuarterlyReport();
                                    break;

                                case 2:
                                    downloadProjectsData();
                                    // Options 2 and 6 both call downloadBaseMap(). Because of the
                                    // mapsDownloading flag, ticking both still requests the region
                                    // only once.
                                    downloadBaseMap();

                                    break;

                                case 3:
                                    downloadServicesData();
                                    break;
                                case 4:
                                    downloadResourcesData();
                                    break;
                                case 5:
                                    downloadNewsNoticeData();
                                    break;
                                case 6:
                                    downloadMapData();
                                    downloadBaseMap();

                                    break;

                                case 7:
                                    downloadLandingFeedData();
                                    downloadFooterData();
                                    // downloadLandingFeedData() and downloadFooterData() count
                                    // their own requests but do not release the option's share, so
                                    // that share is released here straight away.
                                    downloadCompleted();

                                    break;
                            }
                        }
                        // Shown once every method has enqueued its calls. The requests go on in
                        // the background while the app stays usable.
                        showInfoSnackbar("डाउनलोड पृष्ठभूमिमा सुरू भएको छ, तपाईं एप प्रयोग गर्न जारी राख्न सक्नुहुन्छ ");

                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false);

        android.support.v7.app.AlertDialog dialog = builder.create();

        dialog.show();
    }


    /**
     * Requests an offline Mapbox tile region once per activity. It counts the region as one
     * pending download that its observer releases when the download completes.
     */
    private void downloadBaseMap() {

        if (!mapsDownloading) {

            mapsDownloading = true;

            // The builder makes the smallest box that contains both corner points.
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(new LatLng(27.9969223, 85.0166472))
                    .include(new LatLng(27.8414089, 84.8132093))
                    .build();

            OfflineManager offlineManager = OfflineManager.getInstance(getApplicationContext());

            // Define the offline region
            OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                    "mapbox://styles/mapbox/streets-v10",
                    bounds,
                    7,
                    16,
                    getResources().getDisplayMetrics().density);

            // Set the metadata
            byte[] metadata;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Region Name", "Municipality Basemap");
                String json = jsonObject.toString();
                // The region name is stored as UTF-8 JSON metadata. If building it throws, the
                // region is created with null metadata.
                metadata = json.getBytes("UTF-8");
            } catch (Exception exception) {
                exception.printStackTrace();
                metadata = null;
            }

            // Create the region asynchronously
            downloadThreads = downloadThreads + 1;
            // Adds 100 to the bar's maximum for the region, while the region itself releases a
            // single count when it completes.
            maxCounter = maxCounter + 100;
            offlineManager.createOfflineRegion(definition, metadata, new OfflineManager.CreateOfflineRegionCallback() {
                @Override
                public void onCreate(OfflineRegion offlineRegion) {
                    // Setting the state to active is what starts the tile download. The observer
                    // below then receives status updates.
                    offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);

                    // Monitor the download progress using setObserver
                    offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
                        @Override
                        public void onStatusChanged(OfflineRegionStatus status) {
                            // Calculate the download percentage
                            double percentage = status.getRequiredResourceCount() >= 0
                                    ? (100.0 * status.getCompletedResourceCount() / status.getRequiredResourceCount()) :
                                    0.0;

                            // Only a complete status releases the region's count.
                            if (status.isComplete()) {
                                // Download complete
                                Log.d("Basemap Download", "Region downloaded successfully.");
                                downloadCompleted();
                            } else if (status.isRequiredResourceCountPrecise()) {
                                // The percentage is logged only once the required count is
                                // precise. Before that, the figure would shift as the total grows.
                                Log.d("Basemap Download", String.valueOf(percentage));
                            }
                        }

                        @Override
                        public void onError(OfflineRegionError error) {
                        }

                        @Override
                        public void mapboxTileCountLimitExceeded(long limit) {
                        }
                    });
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }


    /**
     * Fetches the "services" tree, then one detail request for each child that has an entity id.
     * The option's share is released only after every child has been counted.
     */
    private void downloadServicesData() {
        MunicipalApiInterface apiService = new ApiHelper().getApiCaching(getApplicationContext());

        Call<TreeResponse> call = apiService.getResources("services");
        call.enqueue(new Callback<TreeResponse>() {
            @Override
            public void onResponse(Call<TreeResponse> call, Response<TreeResponse> response) {
                // An error reply has no body: it is released as an empty tree is.
                for (TreeResponse.Tree tree : response.body() == null ? new ArrayList<TreeResponse.Tree>() : response.body().getTree()) {
                    // An exception inside one tree stops the rest of that tree's children, but the
                    // outer loop goes on to the next tree and the share is still released below.
                    try {
                        for (TreeResponse.Tree.Children children : tree.getChildren()) {
                            // Children without an entity id are neither requested nor counted.
                            if (null != children.getEntityId()) {


                                // Each detail call is counted before it is enqueued, so its later
                                // downloadCompleted() has a count to release.
                                downloadThreads = downloadThreads + 1;
                                maxCounter = maxCounter + 1;

                                Call servicesDetailCall = apiService.getServicesDetail(children.getEntityId());

                                servicesDetailCall.enqueue(new Callback<MunicipalServices>() {
                                    @Override
                                    public void onResponse(Call<MunicipalServices> call, Response<MunicipalServices> response) {
                                        // The body is not read. Any reply, whatever its status
                                        // code, releases one count.
                                        downloadCompleted();

                                    }

                                    @Override
                                    public void onFailure(Call<MunicipalServices> call, Throwable t) {

                                    }
                                });


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Released after all child calls have been counted. The pending total therefore
                // cannot reach zero while detail requests are still out.
                downloadCompleted();

            }

            @Override
            public void onFailure(Call<TreeResponse> call, Throwable t) {

            }
        });


    }

    /**
     * Does the same as downloadServicesData() for the "resources" tree, without the per-tree
     * exception guard.
     */
    private void downloadResourcesData() {
        MunicipalApiInterface apiService = new ApiHelper().getApiCaching(getApplicationContext());

        Call<TreeResponse> call = apiService.getResources("resources");
        call.enqueue(new Callback<TreeResponse>() {
            @Override
            public void onResponse(Call<TreeResponse> call, Response<TreeResponse> response) {
                // An error reply has no body: it is released as an empty tree is.
                for (TreeResponse.Tree tree : response.body() == null ? new ArrayList<TreeResponse.Tree>() : response.body().getTree()) {
                    for (TreeResponse.Tree.Children children : tree.getChildren()) {
                        if (null != children.getEntityId()) {
                            downloadThreads = downloadThreads + 1;
                            maxCounter = maxCounter + 1;

                            Call resourceDetailCall = apiService.getResourcesDetail(children.getEntityId());

                            resourceDetailCall.enqueue(new Callback<ResourcesDetailResponse>() {
                                @Override
                                public void onResponse(Call<ResourcesDetailResponse> call, Response<ResourcesDetailResponse> response) {
                                    downloadCompleted();

                                }

                                @Override
                                public void onFailure(Call<ResourcesDetailResponse> call, Throwable t) {

                                }
                            });

                        }
                    }
                }
                downloadCompleted();

            }

            @Override
            public void onFailure(Call<TreeResponse> call, Throwable t) {

            }
        });


    }

    /**
     * Counts and enqueues 19 requests: 1 with a null argument, 15 in the ward loop and 3 for the
     * member groups. It then releases the option's share before returning.
     */
    private void downloadProfileData() {
        MunicipalApiInterface apiService = new ApiHelper().getApiCaching(getApplicationContext());

        downloadThreads = downloadThreads + 1;
        maxCounter = maxCounter + 1;
        Call<MunicipalProfileResponse> callMunicipal = apiService.getMunicipalAndWardProfile(null);

        callMunicipal.enqueue(new Callback<MunicipalProfileResponse>() {
            @Override
            public void onResponse(Call<MunicipalProfileResponse> call, Response<MunicipalProfileResponse> response) {
                downloadCompleted();

            }


            @Override
            public void onFailure(Call<MunicipalProfileResponse> call, Throwable t) {
            }
        });

        // Runs for val 0 through 14, which is 15 iterations.
        for (int val = 0; val <= 14; val++) {

            downloadThreads = downloadThreads + 1;
            maxCounter = maxCounter + 1;

            // val 0 maps to null, the same argument as the call above, and 1 through 14 become the
            // strings "1" to "14".
            final String wardNo = (val > 0) ? String.valueOf(val) : null;

            Call callWard = apiService.getMunicipalAndWardProfile(wardNo);
            callWard.enqueue(new Callback<MunicipalProfileResponse>() {
                @Override
                public void onResponse(Call<MunicipalProfileResponse> call, Response<MunicipalProfileResponse> response) {
                    downloadCompleted();

                }

                @Override
                public void onFailure(Call<MunicipalProfileResponse> call, Throwable t) {
                }
            });

        }

        // Each key is passed to getProfileFromCMS, and the images in each reply are preloaded.
        String[] members = {"nagarkaryapalika","nagarsabha","nagarpalikakarmachari"};

        for (int val = 0; val <= 2; val++) {

            // members has exactly three entries, so the loop bound of 2 must change with it.
            downloadThreads = downloadThreads + 1;
            maxCounter = maxCounter + 1;

            Call profileCall = apiService.getProfileFromCMS(members[val]);
            profileCall.enqueue(new Callback<ProfileResponseCMS>() {
                @Override
                public void onResponse(Call<ProfileResponseCMS> call, Response<ProfileResponseCMS> response) {

                    // An error reply has no body: it is released as an empty list is.
                    for (ProfileResponseCMS.Profile profile : response.body() == null ? new ArrayList<ProfileResponseCMS.Profile>() : response.body().getProfiles()) {

                        // Fetches each member image into Glide's cache without showing it.
                        Glide.with(getApplicationContext())
                                .load(Utils.getImageDownloadUrl(profile.getTeamMemberImage()))
                                .asBitmap()
                                .dontAnimate()
                                .preload();
                    }
                    downloadCompleted();

                }

                @Override
                public void onFailure(Call<ProfileResponseCMS> call, Throwable t) {
                }
            });


        }

        // Releases the share synchronously. With option 0 alone ticked, the count is 1, then 20
        // after the 19 enqueues, then 19 here with progress 1/19. The first 18 replies raise
        // progress to 19/19, and the last reply brings the count to 0 and posts the finished
        // message.
        downloadCompleted();

    }

    /**
     * Counts and enqueues one total-budget request each for "income" and "expenditure", then
     * releases one of option 1's shares.
     */
    private void downloadBudgetData() {
        MunicipalApiInterface apiService = new ApiHelper().getApiCaching(getApplicationContext());

        String[] budgetType = {"income", "expenditure"};

        for (int val = 0; val <= 1; val++) {
            downloadThreads = downloadThreads + 1;
            maxCounter = maxCounter + 1;
            // The year and report kind are fixed strings, and only the income or expenditure type
            // varies with val.
            Call budgetCall = apiService.allBudget("2074/75", "incomeexpenditure", budgetType[val]);
            budgetCall.enqueue(new Callback<TotalBudget>() {
                @Override
                public void onResponse(Call<TotalBudget> call, Response<TotalBudget> response) {
                    downloadCompleted();

                }

                @Override
                public void onFailure(Call<TotalBudget> call, Throwable t) {
                }
            });

        }

        // This release, together with the one in downloadQuarterlyReport(), accounts for the two
        // shares that option 1 adds.
        downloadCompleted();


    }

    /**
     * Counts and enqueues two quarterly report requests, then releases option 1's other share.
     */
    private void downloadQuarterlyReport() {
        MunicipalApiInterface apiService = new ApiHelper().getApiCaching(getApplicationContext());

        String[] budgetType = {"income", "expenditure"};
        String[] quarter = {null,"first", "second", "third"};

        for (int val = 0; val <= 1; val++) {

            downloadThreads = downloadThreads + 1;
            maxCounter = maxCounter + 1;

            // val indexes both arrays, so the two calls send ("income", null) and ("expenditure",
            // "first").
            Call quarterlyReportCall = apiService.getQuarterlyReport("2074/75", "quarterlyreport", budgetType[val],quarter[val]);
            quarterlyReportCall.enqueue(new Callback<QuarterlyReportResponse>() {
                @Override
                public void onResponse(Call<QuarterlyReportResponse> call, Response<QuarterlyReportResponse> response) {
                    downloadCompleted();
                }

                @Override
                public void onFailure(Call<QuarterlyReportResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        }
        downloadCompleted();

    }

    /**
     * Counts one request for the budget years and has no trailing release of its own. The dialog's
     * extra count for option 1 is sized to that.
     */
    private void downloadBudgetYears() {
        MunicipalApiInterface apiService = new ApiHelper().getApiCaching(getApplicationContext());
        downloadThreads = downloadThreads + 1;
        maxCounter = maxCounter + 1;
        Call<TotalBudget> call = apiService.getBudgetYear();

        call.enqueue(new Callback<TotalBudget>() {
            @Override
            public void onResponse(Call<TotalBudget> call, Response<TotalBudget> response) {
                downloadCompleted();

            }

            @Override
            public void onFailure(Call<TotalBudget> call, Throwable t) {

            }
        });


    }


    /**
     * Fetches the news list and, for each notice, its detail. Each detail's documents are then
     * preloaded into Glide's cache.
     */
    public void downloadNewsNoticeData() {
        MunicipalApiInterface apiService = new ApiHelper().getApiCaching(getApplicationContext());

        Call<NewsNoticesResponse> call = apiService.getNewsNotices();

        call.enqueue(new Callback<NewsNoticesResponse>() {
            @Override
            public void onResponse(Call<NewsNoticesResponse> call, Response<NewsNoticesResponse> response) {

                // An error reply has no body: it is released as an empty list is.
                for (NewsNoticesResponse.Newsnotice newsNotices : response.body() == null ? new ArrayList<NewsNoticesResponse.Newsnotice>() : response.body().getNewsnotices()) {

                    downloadThreads = downloadThreads + 1;
                    maxCounter = maxCounter + 1;
                    // Each list entry's id is used to request that notice's detail.
                    Call detailCall = apiService.getNewsNoticesDetail(newsNotices.get_id());

                    detailCall.enqueue(new Callback<NewsNoticesDetailResponse>() {
                        @Override
                        public void onResponse(Call<NewsNoticesDetailResponse> call, Response<NewsNoticesDetailResponse> response) {
                            // An error reply has no body: it is released with nothing to fetch.
                            for (NewsNoticesDetailResponse.Notice.NoticeDocument notice : response.body() == null ? new ArrayList<NewsNoticesDetailResponse.Notice.NoticeDocument>() : response.body().getNotice().getNoticeDocuments()) {
                                // downloadOnly fetches the image into Glide's cache at 600 by 600
                                // without showing it. These image loads are not counted in
                                // downloadThreads.
                                Glide.with(getApplicationContext())
                                        .load(Utils.getImageDownloadUrl(notice.getHash()))
                                        .downloadOnly(600,600);

                            }
                            // Released as soon as the image fetches have been started, without
                            // waiting for them to finish.
                            downloadCompleted();

                        }

                        @Override
                        public void onFailure(Call<NewsNoticesDetailResponse> call, Throwable t) {
                            t.printStackTrace();

                        }
                    });

                }
                // Releases option 5's share only after every detail call in the list has been
                // counted.
                downloadCompleted();


            }

            @Override
            public void onFailure(Call<NewsNoticesResponse> call, Throwable t) {
                t.printStackTrace();

            }
        });

    }

    /**
     * Counts and enqueues one map request for each of the five tags, then releases option 6's
     * share.
     */
    public void downloadMapData() {
        MunicipalApiInterface apiService = new ApiHelper().getApiCaching(getApplicationContext());

        String[] tagArray = {"education", "health", "finance", "tourism", "office"};

        // The bound of 4 covers exactly the five entries of tagArray, so both must change
        // together.
        for (int val = 0; val <= 4; val++) {

            downloadThreads = downloadThreads + 1;
            maxCounter = maxCounter + 1;

            Call mapDetailCall = apiService.getMap(tagArray[val]);
            mapDetailCall.enqueue(new Callback<MapResponse>() {
                @Override
                public void onResponse(Call<MapResponse> call, Response<MapResponse> response) {
                    downloadCompleted();

                }

                @Override
                public void onFailure(Call<MapResponse> call, Throwable t) {
                    t.printStackTrace();

                }
            });

        }

        // Released synchronously once the five requests are counted. downloadBaseMap(), called
        // next by the dialog, adds its own count.
        downloadCompleted();
    }

    /**
     * Requests the project preview in "geojson" and "list" form with every filter null. It then
     * makes one subscription-feed request for each feature of each project.
     */
    public void downloadProjectsData() {

        MunicipalApiInterface apiService = new ApiHelper().getApiCaching(getApplicationContext());


        Call<BudgetResponse> call = apiService.getProjectsPreview("geojson", "list", null,
                null, null, null, null, null);

        call.enqueue(new Callback<BudgetResponse>() {
            @Override
            public void onResponse(Call<BudgetResponse> call, Response<BudgetResponse> response) {

                // An error reply has no body: it is released as an empty list is.
                for (BudgetResponse.Projects projects : response.body() == null ? new ArrayList<BudgetResponse.Projects>() : response.body().getProjects()) {
                    for (BudgetResponse.Projects.Features features : projects.getFeatures()) {

                        downloadThreads = downloadThreads + 1;
                        maxCounter = maxCounter + 1;

                        // The feature's properties id selects which project feed is requested.
                        Call subscribeCall = apiService.subscriptionFeedProject(features.getProperties().get_id());
                        subscribeCall.enqueue(new Callback<SubscribeBudgetResponse>() {
                            @Override
                            public void onResponse(Call<SubscribeBudgetResponse> call, Response<SubscribeBudgetResponse> response) {
                                downloadCompleted();

                            }

                            @Override
                            public void onFailure(Call<SubscribeBudgetResponse> call, Throwable t) {
                                t.printStackTrace();
                            }
                        });
                    }

                }
                // Releases option 2's share after every feature call has been counted.
                downloadCompleted();

            }


            @Override
            public void onFailure(Call<BudgetResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Counts one footer request. The option's share is released by the dialog, not here.
     */
    public void downloadFooterData() {

        MunicipalApiInterface apiService = new ApiHelper().getApiCaching(getApplicationContext());

        downloadThreads = downloadThreads + 1;
        maxCounter = maxCounter + 1;
        Call<HomeFooterResponse> call = apiService.getFooterComponents();
        call.enqueue(new Callback<HomeFooterResponse>() {
            @Override
            public void onResponse(Call<HomeFooterResponse> call, Response<HomeFooterResponse> response) {
                downloadCompleted();

            }

            @Override
            public void onFailure(Call<HomeFooterResponse> call, Throwable t) {
                t.printStackTrace();


            }
        });
    }

    /**
     * Counts one landing-feed request for a fixed year string. As with the footer, the share is
     * released by the dialog.
     */
    public void downloadLandingFeedData() {
        MunicipalApiInterface apiService = new ApiHelper().getApiCaching(getApplicationContext());

        downloadThreads = downloadThreads + 1;
        maxCounter = maxCounter + 1;
        Call<LandingFeedResponse> call = apiService.getLandingFeedStats("2074/75");
        call.enqueue(new Callback<LandingFeedResponse>() {
            @Override
            public void onResponse(Call<LandingFeedResponse> call, Response<LandingFeedResponse> response) {
                downloadCompleted();

            }

            @Override
            public void onFailure(Call<LandingFeedResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Resets the builder's texts, which downloadCompleted() may have switched to the finished ones
     * in an earlier run, and posts the notification under the shared id 1.
     */
    public void downloadStarted() {
        mBuilder.setContentTitle("डाउनलोड सुरु").setContentText("डाउनलोड पृष्ठभूमिमा सुरू भएको छ।");
        mBuilder.setProgress(maxCounter, progressTracker, false);
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * Releases one pending count. For example, with a count of 3 and a maximum of 5, the first
     * call leaves 2 and shows 1/5, the second leaves 1 and shows 2/5, and the third reaches 0 and
     * posts the finished message.
     */
    public void downloadCompleted() {


        downloadThreads = downloadThreads - 1;

        // At zero, the finished texts replace the started ones, and setProgress(0, 0, false)
        // removes the progress bar.
        if (downloadThreads == 0) {
            mBuilder.setContentTitle("डाउनलोड सम्पन्न")
                    .setContentText("डाउनलोड सफलताका साथ सम्पन्न भयो।")
                    .setProgress(0, 0, false)
                    .setAutoCancel(true);
        } else {
            // Progress only moves while work remains. The call that brings the count to zero shows
            // the finished text instead.
            progressTracker = progressTracker + 1;
            mBuilder.setProgress(maxCounter, progressTracker, false);
        }
        // Posting under the same id 1 updates the one download notification in place.
        mNotificationManager.notify(1, mBuilder.build());

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer's restored open or closed state. This is done
        // here because the state is restored after onCreate.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on so the toggle can reload its resources.
        mDrawerToggle.onConfigurationChanged(newConfig);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button press to open or close the drawer. Other items fall
        // through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The title and the Home check mark are reset before the back stack pops, whichever
        // fragment that reveals.
        getSupportActionBar().setTitle(getString(R.string.app_name));
        leftDrawer.setCheckedItem(R.id.home);
        super.onBackPressed();
    }


    /**
     * Called from HomeFragment. It performs the same swap as the drawer's Services item, without
     * closing the drawer.
     */
    @Override
    public void servicesClicked() {
        leftDrawer.setCheckedItem(R.id.service);

        ServiceFragment serviceFragment = new ServiceFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, serviceFragment).addToBackStack("serviceFragment").commit();
        getSupportActionBar().setTitle(getString(R.string.services));

    }

    @Override
    public void projectsClicked() {
        leftDrawer.setCheckedItem(R.id.projects);

        ProjectFragment projectFragment = new ProjectFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, projectFragment).addToBackStack("projectFragment").commit();
        getSupportActionBar().setTitle(getString(R.string.projects));

    }

    @Override
    public void resourcesClicked() {
        leftDrawer.setCheckedItem(R.id.interact);

        ResourcesFragment resourcesFragment = new ResourcesFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, resourcesFragment).addToBackStack("resourceFragment").commit();
        // Passing the resource id to setTitle shows the same text as the getString form used
        // elsewhere.
        getSupportActionBar().setTitle(R.string.resources);

    }

    @Override
    public void mapClicked() {
        leftDrawer.setCheckedItem(R.id.map);
        MapFragment mapFragment = new MapFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mapFragment).addToBackStack("mapFragment").commit();
        getSupportActionBar().setTitle(getString(R.string.map));


    }

    @Override
    public void profileClicked() {
        leftDrawer.setCheckedItem(R.id.profile);
        ProfileFragment profileFragment = new ProfileFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, profileFragment).addToBackStack("profileFragment").commit();
        getSupportActionBar().setTitle(getString(R.string.profile));

    }

    @Override
    public void newsNoticesClicked() {
        leftDrawer.setCheckedItem(R.id.newsNotices);
        NewsNoticesFragment newsNoticesFragment = new NewsNoticesFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, newsNoticesFragment).addToBackStack("newsNotices").commit();
        getSupportActionBar().setTitle(getString(R.string.news_notices));

    }


    /**
     * Sends fcmModel, holding the token set in onCreate, to the subscription endpoint. A
     * successful reply is ignored, and a failure is only logged.
     */
    private void subscribeNews() {
        MunicipalApiInterface apiService = new ApiHelper().getApiCaching(getApplicationContext());

        Call<SubscriptionResponse> call = apiService.subscribeNews(fcmModel);
        call.enqueue(new Callback<SubscriptionResponse>() {
            @Override
            public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {


            }

            @Override
            public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void showInfoSnackbar(String message) {
        // LENGTH_INDEFINITE keeps the message on screen until the user presses OK.
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snackbar is declared final so that this listener can dismiss the very
                // instance it belongs to.
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
