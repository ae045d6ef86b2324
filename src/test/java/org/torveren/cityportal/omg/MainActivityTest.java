/*
 * Robolectric tests of MainActivity against the portal that PortalTest provides; portalWith starts
 * a server with replaced replies for single tests. The tests cover the home screen's totals and
 * office block, the dialer intents, push-token registration and the permission request, and
 * navigation through the home tiles, the drawer items and back. They also cover the about text and
 * the screens opened from notification extras. Tests that start their own server call back and
 * stop it in finally.
 */
package org.torveren.cityportal.omg;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.torveren.cityportal.omg.Activities.BudgetActivity;
import org.torveren.cityportal.omg.Activities.NewsNoticesDetailActivity;
import org.torveren.cityportal.omg.Activities.SubscriptionFeedActivity;
import org.torveren.cityportal.omg.Fragments.AboutUsFragment;
import org.torveren.cityportal.omg.Fragments.HomeFragment;
import org.torveren.cityportal.omg.Fragments.MapFragment;
import org.torveren.cityportal.omg.Fragments.NewsNoticesFragment;
import org.torveren.cityportal.omg.Fragments.ProfileFragment;
import org.torveren.cityportal.omg.Fragments.ProjectFragment;
import org.torveren.cityportal.omg.Fragments.ResourcesFragment;
import org.torveren.cityportal.omg.Fragments.ServiceFragment;
import org.torveren.cityportal.portal.PortalServer;

public class MainActivityTest extends PortalTest {

    @Test
    public void startShowsHomeFilledFromThePortal() throws Exception {
        AppCompatActivity activity = StartApp.launch();
        View home = activity.findViewById(R.id.content_frame);
        // Home fills from two replies that may come in either order: the totals, marked by the
        // rupee sign, and the office block, marked by its email address.
        waitFor(() -> shownText(home).contains("रु. "));
        waitFor(() -> shownText(home).contains("info@neelakantha.example"));

        String shown = shownText(home);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        for (int tile : new int[]{R.string.services, R.string.projects, R.string.resources, R.string.profile, R.string.map, R.string.news_notices}) {
            assertTrue(shown, shown.contains(activity.getString(tile)));
        }
        // The latest of the portal's years, and its totals, in Nepali digits with Indian grouping.
        assertTrue(shown, shown.contains("आर्थिक वर्ष २०७५/७६ को आय तथा व्यय विवरण"));
        // These are the same totals as the budget screen's latest year: 3,00,30,000 income and
        // 2,26,80,000 expenditure, each followed by " /-".
        assertTrue(shown, shown.contains("रु. ३,००,३०,००० /-"));
        assertTrue(shown, shown.contains("रु. २,२६,८०,००० /-"));
        assertTrue(shown, shown.contains("धादिङबेसी, धादिङ"));
        assertTrue(shown, shown.contains("010-520133"));
        // The toll-free number keeps the Nepali digits the portal sends, while the numbers around
        // it use Latin digits.
        assertTrue(shown, shown.contains("१६६००१००२००"));
        assertTrue(shown, shown.contains("010-520134"));
        assertTrue(shown, shown.contains("https://neelakantha.example"));
    }

    @Test
    public void officePhoneAndTollFreeOpenTheDialerWithoutCallPhone() throws Exception {
        AppCompatActivity activity = StartApp.launch();
        waitFor(() -> shownText(activity.findViewById(R.id.content_frame)).contains("010-520133"));
        // This clears the intents queued during launch, so nextStarted returns the one from this
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.findViewById(R.id.tv_office_ph).performClick();
        Intent dial = nextStarted();
        // ACTION_DIAL only fills in the dialer and needs no CALL_PHONE permission, unlike
        // ACTION_CALL.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:010-520133"), dial.getData());
        activity.findViewById(R.id.tv_toll_free_no).performClick();
        // The tel URI keeps the number's Nepali digits exactly as they are shown.
        assertEquals(Uri.parse("tel:१६६००१००२००"), nextStarted().getData());
    }

    /** Error replies to the office block and the year's totals that come once home was recreated are dropped. */
    @Test
    public void homeErrorRepliesAfterTheScreenIsRecreatedAreDropped() throws Exception {
        // components.json answers with success 0, and budgets.json with a single expenditure sheet
        // that has no rows, so home's replies come back as errors.
        PortalServer bare = portalWith("components.json", "{\"success\": 0}",
                "budgets.json", "[{\"year\": \"2075/76\", \"sheet\": \"expenditure\", \"breakdown\": []}]");
        try {
            // The condition is already true, so recreate runs at once, before the first launch's
            // replies are handled.
            whileHeld(bare, () -> true, () -> StartApp.launch().recreate());
            settle();
            // The totals are asked for once the year has come.
            AppCompatActivity[] activity = new AppCompatActivity[1];
            whileHeld(bare, () -> true, () -> activity[0] = StartApp.launch());
            // Waiting for the year heading means the totals request has gone out before recreate.
            whileHeld(bare, () -> shownText(activity[0].findViewById(R.id.content_frame)).contains("आर्थिक वर्ष २०७५/७६"), () -> activity[0].recreate());
            settle();
        } finally {
            back();
            bare.stop();
        }
    }

    @Test
    public void startRegistersTheTokenAndAsksThePermissionsOnce() throws Exception {
        AppCompatActivity activity = StartApp.launch();
        String token = FirebaseInstanceId.getInstance().getToken();
        // Registration runs in the background, so the test polls until the portal has recorded
        // this device's token.
        waitFor(() -> portal.registrations().contains(token));

        // Order matters here: assertArrayEquals compares element by element, so the app must ask
        // for the three permissions in this order.
        String[] perms = {WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION, CALL_PHONE};
        int[] granted = {PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED};
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // Code 1 is the code the grant below must carry to rerun the annotated method.
        assertEquals(1, asked.requestCode);
        assertArrayEquals(perms, asked.requestedPermissions);

        // A grant for code 1 runs the @AfterPermissionGranted(1) method again: while the platform
        // still lacks them it asks again, once they are held it asks nothing.
        activity.onRequestPermissionsResult(1, perms, granted);
        assertNotSame(asked, shadow.getLastRequestedPermission());
        asked = shadow.getLastRequestedPermission();
        shadow.grantPermissions(perms);
        activity.onRequestPermissionsResult(1, perms, granted);
        assertSame(asked, shadow.getLastRequestedPermission());
    }

    @Test
    public void homeTilesSwitchScreenTitleAndItemAndBudgetsButtonOpensBudget() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch();
        NavigationView drawer = activity.findViewById(R.id.navigation);
        // Row i holds what the tile at grid position i must give: its title, the fragment class it
        // shows, and the drawer item it checks.
        Object[][] tiles = {{R.string.services, ServiceFragment.class, R.id.service},
                {R.string.projects, ProjectFragment.class, R.id.projects},
                {R.string.resources, ResourcesFragment.class, R.id.interact},
                {R.string.profile, ProfileFragment.class, R.id.profile},
                {R.string.map, MapFragment.class, R.id.map},
                {R.string.news_notices, NewsNoticesFragment.class, R.id.newsNotices}};
        for (int i = 0; i < tiles.length; i++) {
            // Idling lets the previous round's back press restore home and lay out the grid, so
            // the tile's view holder exists before it is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView grid = activity.findViewById(R.id.rv_home_subsection);
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String title = activity.getString((int) tiles[i][0]);
            assertEquals(title, activity.getSupportActionBar().getTitle());
            assertEquals(title, tiles[i][1], activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
            assertEquals(title, (int) tiles[i][2], drawer.getCheckedItem().getItemId());
            // Back returns to home, so the next tile can be clicked.
            activity.onBackPressed();
        }

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnViewBudgets).performClick();
        // The button starts BudgetActivity instead of swapping a fragment, so the test reads it as
        // a started intent.
        assertEquals(BudgetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void officeBlockHidesTheRowsThePortalLeavesEmpty() throws Exception {
        // A copy of the data set whose office block has only a location.
        PortalServer bare = portalWith("components.json", "{\"success\": 1, \"components\": {\"municipalityLocation\": \"धादिङबेसी, धादिङ\","
                + " \"municipalityPhone\": \"\", \"municipalityTollFreePhone\": \"\", \"municipalityFax\": \"\","
                + " \"municipalityEmail\": \"\", \"siteAddress\": \"\", \"aboutThisApp\": \"\"}}");
        try {
            AppCompatActivity activity = StartApp.launch();
            // Seeing the location means the office block reply has been applied.
            waitFor(() -> shownText(activity.findViewById(R.id.content_frame)).contains("धादिङबेसी, धादिङ"));
            for (int row : new int[]{R.id.tv_office_website, R.id.llFax, R.id.llTollFree}) {
                // Empty website, fax and toll-free values hide their rows entirely.
                assertEquals(View.GONE, activity.findViewById(row).getVisibility());
            }
            // Email and phone keep their rows and show a dash instead of a value.
            assertEquals("-", ((android.widget.TextView) activity.findViewById(R.id.tv_office_email)).getText().toString());
            assertEquals("-", ((android.widget.TextView) activity.findViewById(R.id.tv_office_ph)).getText().toString());
        } finally {
            back();
            bare.stop();
        }
    }

    @Test
    public void drawerItemsSwapScreenTitleAndItemAndBackResetsThem() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch();
        NavigationView nav = activity.findViewById(R.id.navigation);
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        shadowOf(Looper.getMainLooper()).idle();

        // The toggle listens to the drawer: open hides the action bar, closed shows it again.
        drawerLayout.openDrawer(nav, false);
        // A second of looper time lets the drawer's state change reach its listener before the
        // action bar is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.getSupportActionBar().isShowing());
        drawerLayout.closeDrawer(nav, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getSupportActionBar().isShowing());

        // The budgets item opens BudgetActivity instead of a fragment, so its class is null and
        // only its title and checked item are compared; the started intent is checked after the
        // loop.
        Object[][] items = {{R.id.map, R.string.map, MapFragment.class},
                {R.id.projects, R.string.projects, ProjectFragment.class},
                {R.id.newsNotices, R.string.news_notices, NewsNoticesFragment.class},
                {R.id.about_us, R.string.nav_about_us, AboutUsFragment.class},
                {R.id.service, R.string.services, ServiceFragment.class},
                {R.id.interact, R.string.resources, ResourcesFragment.class},
                {R.id.profile, R.string.profile, ProfileFragment.class},
                {R.id.home, R.string.app_name, HomeFragment.class},
                {R.id.budgets, R.string.budget, null}};
        for (Object[] item : items) {
            select(activity, (int) item[0]);
            String title = activity.getString((int) item[1]);
            assertEquals(title, activity.getSupportActionBar().getTitle());
            assertEquals(title, (int) item[0], nav.getCheckedItem().getItemId());
            if (item[2] != null) {
                assertEquals(title, item[2], activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
            }
        }
        assertEquals(BudgetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back from any item returns to home: the app_name title and the home item checked again.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertEquals(R.id.home, nav.getCheckedItem().getItemId());
    }

    @Test
    public void aboutShowsTheAppTextFromThePortal() throws Exception {
        MainActivity activity = (MainActivity) drawer(R.id.about_us);
        WebView about = activity.findViewById(R.id.tv_about_us);
        waitFor(() -> shadowOf(about).getLastLoadData() != null);
        // The about text reaches the WebView as HTML data and must match exactly as the portal
        // sends it.
        assertEquals("<h3>नगर पोर्टल</h3><p>नगरपालिकाका सेवा, बजेट, परियोजना र सूचनाहरू एकै ठाउँमा।</p>", shadowOf(about).getLastLoadData().data);
    }

    @Test
    public void notificationExtrasOpenTheirDetailScreen() {
        // A news notification with an id opens the detail screen at launch and passes the id on as
        // newsId.
        ShadowActivity news = shadowOf(launchWith("newsnotices", "n2"));
        Intent opened = news.getNextStartedActivity();
        assertEquals(NewsNoticesDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("n2", opened.getStringExtra("newsId"));

        // An empty id starts no activity.
        assertNull(shadowOf(launchWith("newsnotices", "")).getNextStartedActivity());

        // A project notification opens SubscriptionFeedActivity and passes the id on under the key
        // id.
        opened = shadowOf(launchWith("projects", "prj1")).getNextStartedActivity();
        assertEquals(SubscriptionFeedActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("prj1", opened.getStringExtra("id"));
    }

    /** MainActivity as a tap on a push notification starts it, the permissions already granted. */
    private static MainActivity launchWith(String type, String id) {
        // All three permissions are granted on the application's shadow, so the activity finds
        // them held when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION, CALL_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type).putExtra("id", id);
        // setup takes the activity through create, start, post-create, resume and visible, so any
        // activity it starts on the way is already queued when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }
}
