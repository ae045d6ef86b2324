/*
 * Checks the map screen: once it opens, the map draws one boundary mask and clustered category
 * markers, and each category button brings a new mask whose places each get their own marker when
 * zoomed in close. Markers are compared as "title|snippet|icon" strings, and the order counts
 * because the whole list must match. newMask waits for a mask that differs from the list taken
 * just before a click, so each check is tied to the mask that click asked for.
 */
package org.torveren.cityportal.omg.maps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.torveren.cityportal.omg.R;
import org.torveren.cityportal.omg.StartApp;

public class MapFragmentTest extends MapsTest {

    /** Waits for a boundary mask drawn after the one given (the category's reply asks for it). */
    private static void newMask(MapboxMap map, List<Polygon> before) throws Exception {
        // A mask counts only when exactly one polygon is on the map and that list differs from the
        // earlier one; with before null, as in the first wait, equals is false, so any single mask
        // passes.
        waitFor(() -> map.getPolygons().size() == 1 && !map.getPolygons().equals(before));
    }

    /** A mask that comes once the category's markers were drawn leaves them on the map. */
    @Test
    public void lateMaskKeepsTheCategoryMarkers() throws Exception {
        AppCompatActivity activity = StartApp.launch();
        whileHeld(portal, () -> true, () -> select(activity, R.id.map));
        whileHeld(portal, () -> ShadowToast.shownToastCount() > 0, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)));
        settle();
        MapboxMap map = mapOf(activity.findViewById(R.id.mapView_map));
        // After settling, exactly one polygon must remain and the education markers must still be
        // there, so the late mask neither adds a second polygon nor clears the markers.
        assertEquals(1, map.getPolygons().size());
        // "2|null|null" is the cluster of the two schools: its title is the count, and it has no
        // snippet and no icon.
        assertMarkers(map, "2|null|null", "नीलकण्ठ बहुमुखी क्याम्पस|college|colleges");
    }

    @Test
    public void mapShowsEachCategoryClusteredInsideTheMask() throws Exception {
        AppCompatActivity activity = drawer(R.id.map);
        assertEquals(activity.getString(R.string.map), activity.getSupportActionBar().getTitle());
        MapboxMap map = mapOf(activity.findViewById(R.id.mapView_map));
        newMask(map, null);
        // Education first: at the opening zoom the two schools share a square, the college is alone.
        assertMarkers(map, "2|null|null", "नीलकण्ठ बहुमुखी क्याम्पस|college|colleges");
        Polygon mask = map.getPolygons().get(0);
        // The outer ring has five points, and the first point of the first hole must be at 27.86,
        // 84.86 to within 1e-9.
        assertEquals(5, mask.getPoints().size());
        assertEquals(27.86, mask.getHoles().get(0).get(0).getLatitude(), 1e-9);
        assertEquals(84.86, mask.getHoles().get(0).get(0).getLongitude(), 1e-9);

        // buttons and shown are parallel arrays: shown[i] lists the markers expected after
        // buttons[i] is clicked, starting with education again.
        int[] buttons = {R.id.fab_edu, R.id.fab_health, R.id.fab_finance, R.id.fab_office, R.id.fab_tourism};
        String[][] shown = {
                {"श्री जनता माध्यमिक विद्यालय|school|schools", "श्री सरस्वती आधारभूत विद्यालय|school|schools",
                        "नीलकण्ठ बहुमुखी क्याम्पस|college|colleges"},
                {"जिल्ला अस्पताल|hospital|hospital", "वडा २ स्वास्थ्य चौकी|health_post|health_post"},
                {"राष्ट्रिय वाणिज्य बैंक|bank|bank", "एटिएम, बजार|atm|atm"},
                {"नीलकण्ठ नगरपालिका कार्यालय|townhall|government", "सामुदायिक विकास केन्द्र|ngo|ngo"},
                {"होटल नीलकण्ठ|hotel|hotel", "चन्द्रकोट दृश्यस्थल|viewpoint|view_point"}};
        for (int i = 0; i < buttons.length; i++) {
            // The polygons are read before the click, so newMask waits for the mask this click
            // brings and not the one already drawn.
            List<Polygon> before = map.getPolygons();
            activity.findViewById(buttons[i]).performClick();
            newMask(map, before);
            // Zoomed in close, every place of the category has its own marker.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 17), 0);
            assertMarkers(map, shown[i]);
        }
    }
}
