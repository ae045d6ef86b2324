/*
 * Checks the projects screen. On the map tab, a disclaimer shows, projects are clustered into
 * markers over one polygon, a single marker opens its project, and a group marker zooms in. The
 * list tab shows all five projects, and each tab has a filter dialog whose choices narrow the
 * results and stay set for that tab. Some tests replace projects.json through portalWith, either
 * edited or missing, or use a silent socket, and they call back() in finally.
 */
package org.torveren.cityportal.omg.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.torveren.cityportal.omg.Activities.SubscriptionFeedActivity;
import org.torveren.cityportal.omg.R;
import org.torveren.cityportal.omg.StartApp;
import org.torveren.cityportal.portal.PortalServer;

public class ProjectFragmentTest extends MapsTest {

    /**
     * The canal as a marker string: its title, its project id prj5 as the snippet, and its
     * sub-category sichai as the icon id; at the opening zoom it is the only project shown alone.
     */
    private static final String CANAL = "कृषि सिंचाई कुलो निर्माण|prj5|sichai";

    @Test
    public void projectMapShowsDisclaimerAndMarkersThatOpenTheProject() throws Exception {
        AppCompatActivity activity = openProjects();
        assertEquals(activity.getString(R.string.projects), activity.getSupportActionBar().getTitle());
        View screen = activity.findViewById(R.id.content_frame);
        MapboxMap map = mapOf(activity.findViewById(R.id.mapView));
        waitFor(() -> shownText(screen).contains("नक्सामा देखाइएका सीमाना तथा स्थानहरू अनुमानित हुन्।"));
        // The four projects to the south-west share a square at the opening zoom; the canal is alone.
        assertMarkers(map, "4|null|null", CANAL);
        assertEquals(1, map.getPolygons().size());

        // The listener is called directly with the canal's marker, and the started intent is read
        // at once, with no idling in between.
        map.getOnMarkerClickListener().onMarkerClick(marker(map, "कृषि सिंचाई कुलो निर्माण"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionFeedActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("prj5", started.getStringExtra("id"));
    }

    @Test
    public void projectWithoutSubCategoryGetsTheDefaultIcon() throws Exception {
        // Removing the canal's "projectSubtitle" entry from the stub data leaves it with no
        // sub-category, so its marker must get the emergency icon; the other four stay hidden in
        // the cluster.
        PortalServer bare = portalWith("projects.json", Files.readString(Paths.get("stubs/portal/data/projects.json"))
                .replace("\"projectSubtitle\": \"sichai\",", ""));
        try {
            AppCompatActivity activity = openProjects();
            assertMarkers(mapOf(activity.findViewById(R.id.mapView)), "4|null|null", "कृषि सिंचाई कुलो निर्माण|prj5|emergency");
        } finally {
            // Both steps sit in finally, so the edited server is stopped even when the marker
            // assertion fails.
            back();
            bare.stop();
        }
    }

    /** Error replies and failures that come once the projects screen was left are dropped. */
    @Test
    public void repliesAfterTheProjectsScreenIsLeftAreDropped() throws Exception {
        AppCompatActivity main = StartApp.launch();
        // null for projects.json gives the reply that the method's comment calls an error reply.
        PortalServer bare = portalWith("projects.json", null);
        try {
            // The projects screen is selected and left by a back press while the reply is held, so
            // the reply can only come after the screen is gone.
            whileHeld(bare, () -> true, () -> {
                select(main, R.id.projects);
                main.onBackPressed();
            });
            // The test has no assertions: it passes if settling and the later steps throw nothing.
            settle();
        } finally {
            back();
            bare.stop();
        }
        ServerSocket silent = silentPortal();
        try {
            select(main, R.id.projects);
            main.onBackPressed();
            // The socket is closed only after the screen has been left, so the failed request
            // comes back when the screen is no longer shown.
            silent.close();
            settle();
        } finally {
            back();
        }
    }

    @Test
    public void groupMarkerTapZoomsInUntilItsProjectsStandAlone() throws Exception {
        AppCompatActivity activity = openProjects();
        MapboxMap map = mapOf(activity.findViewById(R.id.mapView));
        assertMarkers(map, "4|null|null", CANAL);

        // Tapping the group of four starts nothing. Instead it zooms to exactly 11.8, where the
        // group splits into two groups of two while the canal stays alone.
        map.getOnMarkerClickListener().onMarkerClick(marker(map, "4"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertMarkers(map, "2|null|null", "2|null|null", CANAL);
        assertEquals(11.8, map.getCameraPosition().zoom, 1e-9);

        // The group of the water tank and the health post.
        map.getOnMarkerClickListener().onMarkerClick(map.getMarkers().get(1));
        // After the second group is tapped, the first group stays whole and the second splits into
        // prj2 and prj4. The list order also has to match.
        assertMarkers(map, "2|null|null", "खानेपानी ट्यांकी निर्माण|prj2|water_supply",
                "स्वास्थ्य चौकी उपकरण खरिद|prj4|health", CANAL);
    }

    @Test
    public void projectListShowsEveryProjectAndOpensIt() throws Exception {
        AppCompatActivity activity = openProjects();
        RecyclerView list = projectList(activity);
        String shown = shownText(list);
        // All five projects are in the adapter, and the first row's text is checked exactly:
        // title, category, ward and budget.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(shown, shown.startsWith("वडा १ मुख्य सडक स्तरोन्नति\nसडक, पुल तथा झोलुङ्गेपुल\nवडा: \n१\nबजेट: रु. \n२,५०,०००\n"));
        // Only laid-out rows are read, so the list is scrolled to the fifth row to check the end
        // of the last project's text.
        list.scrollToPosition(4);
        idle();
        shown = shownText(list);
        assertTrue(shown, shown.endsWith("कृषि सिंचाई कुलो निर्माण\nसिंचाई\nवडा: \nनगर\nबजेट: रु. \n३,१८,८८९\nथप हेर्नुहोस्\n"));
        // Scrolling back to the top makes children 0 and 1 the rows of prj1 and prj2 again.
        list.scrollToPosition(0);
        idle();

        assertEquals("prj1", startedBy(activity, list.getChildAt(0)).getStringExtra("id"));
        // The view-more link in the second row opens the feed for prj2, while tapping the first
        // row as a whole starts an intent carrying prj1.
        Intent viewMore = startedBy(activity, list.getChildAt(1).findViewById(R.id.tvViewMore));
        assertEquals(SubscriptionFeedActivity.class.getName(), viewMore.getComponent().getClassName());
        assertEquals("prj2", viewMore.getStringExtra("id"));
    }

    @Test
    public void filterSendsWardYearCategorySubCategoryAndBudgetOnBothTabs() throws Exception {
        AppCompatActivity activity = openProjects();
        MapboxMap map = mapOf(activity.findViewById(R.id.mapView));
        assertMarkers(map, "4|null|null", CANAL);
        // The dialog is filled from the filter options' reply.
        settle();

        // The map tab's filter button opens the dialog, and each choose call fails the test if its
        // text is not in the spinner.
        activity.findViewById(R.id.fab_project_map_filter).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        choose(dialog, R.id.db_ward, "१");
        choose(dialog, R.id.sp_category, "सामाजिक विकास");
        choose(dialog, R.id.sp_subCat, "शिक्षा");
        choose(dialog, R.id.db_budget, "३,१८,८८९ भन्दा बढी");
        dialog.findViewById(R.id.db_projectapply).performClick();
        // Apply closes the dialog, and the four choices leave only prj3 on the map.
        assertFalse(dialog.isShowing());
        // Apply registers the cluster plugin again, yet the one match shows as one marker.
        assertMarkers(map, "सामुदायिक विद्यालय भवन मर्मत|prj3|education");

        RecyclerView list = projectList(activity);
        activity.findViewById(R.id.fab_project_list_filter).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        // On the list tab only the year is chosen, so two projects match and the water tank is
        // first.
        choose(dialog, R.id.sp_project_year, "२०७४/७५");
        dialog.findViewById(R.id.db_projectapply).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        idle();
        assertTrue(shownText(list).startsWith("खानेपानी ट्यांकी निर्माण\n"));

        // The year stays chosen in the next dialog.
        activity.findViewById(R.id.fab_project_list_filter).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        // The year from the previous apply is still set, so the ward, category, sub-category and
        // budget choices narrow the list to the canal alone.
        choose(dialog, R.id.db_ward, activity.getString(R.string.nagar_level));
        choose(dialog, R.id.sp_category, "आर्थिक विकास");
        choose(dialog, R.id.sp_subCat, "सिंचाई");
        choose(dialog, R.id.db_budget, "१,१०,००० देखि ३,१८,८८९ सम्म");
        dialog.findViewById(R.id.db_projectapply).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        idle();
        assertTrue(shownText(list).startsWith("कृषि सिंचाई कुलो निर्माण\n"));

        // Each tab's next dialog shows the ward of its last apply.
        activity.findViewById(R.id.fab_project_list_filter).performClick();
        idle();
        // The list dialog shows the ward of its own last apply, while the map dialog still shows
        // ward १, so each tab keeps its own filter.
        assertEquals(activity.getString(R.string.nagar_level), ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.db_ward)).getSelectedItem());
        activity.findViewById(R.id.fab_project_map_filter).performClick();
        idle();
        assertEquals("१", ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.db_ward)).getSelectedItem());
    }
}
