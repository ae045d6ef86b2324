package org.torveren.cityportal.omg.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.torveren.cityportal.omg.PortalTest;
import org.torveren.cityportal.omg.R;
import org.torveren.cityportal.omg.StartApp;

/** What the map and project tests share: opening the screens as the app does, and reading the map. */
abstract class MapsTest extends PortalTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The map that the view hands to the app. */
    static MapboxMap mapOf(View mapView) {
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) mapView).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /** Each marker as "title|snippet|icon". */
    static List<String> markers(MapboxMap map) {
        List<String> shown = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            shown.add(m.getTitle() + "|" + m.getSnippet() + "|" + (m.getIcon() == null ? null : m.getIcon().getId()));
        }
        return shown;
    }

    /** Lets camera moves end (the cluster plugin draws then) until the map shows these markers. */
    static void assertMarkers(MapboxMap map, String... expected) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!markers(map).equals(Arrays.asList(expected)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList(expected), markers(map));
    }

    static Marker marker(MapboxMap map, String title) {
        for (Marker m : map.getMarkers()) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        throw new AssertionError("no marker " + title + " in " + markers(map));
    }

    /** The app started from the launcher, switched to the projects screen by its home tile. */
    static AppCompatActivity openProjects() throws Exception {
        AppCompatActivity activity = StartApp.launch();
        RecyclerView tiles = activity.findViewById(R.id.rv_home_subsection);
        idle();
        tap(row(tiles, activity.getString(R.string.projects)));
        // The start's permission request is not what these tests look at.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** The list tab of the projects screen, once its rows have come. */
    static RecyclerView projectList(AppCompatActivity activity) throws Exception {
        ((TabLayout) activity.findViewById(R.id.result_tabs)).getTabAt(1).select();
        RecyclerView list = activity.findViewById(R.id.rv_project_lst);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** What the app starts when a view is tapped. */
    static Intent startedBy(AppCompatActivity activity, View tapped) {
        tapped.performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing started", started != null);
        return started;
    }

    /** Picks the entry with this text in one of the filter dialog's spinners. */
    static void choose(Dialog dialog, int spinnerId, String entry) {
        Spinner spinner = dialog.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(entry)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + entry);
    }
}
