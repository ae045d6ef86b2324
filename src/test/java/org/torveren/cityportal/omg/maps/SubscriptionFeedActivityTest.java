/*
 * Robolectric tests of the project detail screen. Each test reaches it the same way: openProjects
 * gives the main activity with its project list, and the private open helper taps a row, opens the
 * activity that tap started and waits for the title before returning it. The checks then read the
 * screen's shown text, the Mapbox map in mapViewDetail, the latest dialog from ShadowDialog, the
 * snackbar and the subscriptions that the test portal records. In this data, row 0 is project prj1
 * and is drawn as a line, and row 1 is drawn as a single point.
 */
package org.torveren.cityportal.omg.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.torveren.cityportal.omg.Activities.SubscriptionFeedActivity;
import org.torveren.cityportal.omg.R;

public class SubscriptionFeedActivityTest extends MapsTest {

    /** The project of the list's row, opened as the row's tap asks. */
    private static SubscriptionFeedActivity open(AppCompatActivity main, int row) throws Exception {
        RecyclerView list = projectList(main);
        SubscriptionFeedActivity project = (SubscriptionFeedActivity) open(startedBy(main, list.getChildAt(row)));
        // Callers can read the fields right away because the helper waits for a non-empty title.
        // Only the title is waited on, so a view that fills later still needs its own wait, as the
        // map's line and marker do below.
        waitFor(() -> !((TextView) project.findViewById(R.id.project_title)).getText().toString().isEmpty());
        return project;
    }

    @Test
    public void projectShowsEveryFieldItsLineOrPointAndComments() throws Exception {
        AppCompatActivity main = openProjects();
        SubscriptionFeedActivity project = open(main, 0);
        String shown = shownText(project.findViewById(android.R.id.content));
        // The title comes first in the content's text. The fields follow as label and value pairs
        // in the order of the next check, with amounts in Devanagari digits grouped in the Indian
        // style (२,५०,००० is 250,000).
        assertTrue(shown, shown.startsWith("वडा १ मुख्य सडक स्तरोन्नति\n"));
        assertTrue(shown, shown.contains("वडा न. १\nवर्ग\nपूर्वाधार विकास\nउप-वर्ग\nसडक, पुल तथा झोलुङ्गेपुल\n"
                + "कुल बजेट (रु.)\n२,५०,०००\nयस आ.व.मा निकासा (रु.)\n१,००,०००\nअवस्था\nकाम प्रगतिमा छ\n"
                + "परियोजनाको प्रकार\nस्थानिय स्तरका योजना\nकार्यान्वयन तह\nवडा\nआर्थिक वर्ष\n२०७५/७६\n"
                + "खर्च शीर्षक\nपुँजिगत\nबजेटको स्रोत\nपुँजिगत\nपरियोजना कोड\nNK-075-01\n"));
        // The start date is shown before its label rather than after it. The check starts at the
        // space, so whatever stands before the month on that line is not checked.
        assertTrue(shown, shown.contains(" श्रावण २०, २०७५\nसुरु मिति\n"));
        assertTrue(shown, shown.contains("लाभान्वित संख्या\n४५०\n"));
        assertTrue(shown, shown.contains("राम थापा\n") && shown.contains("नाली पनि बनाउनुपर्छ।\n"));
        MapboxMap map = mapOf(project.findViewById(R.id.mapViewDetail));
        // The route reaches the map only after the screen is shown, so the test waits for it. The
        // last polyline is read, so the check still holds if other lines were drawn earlier.
        waitFor(() -> !map.getPolylines().isEmpty());
        Polyline line = map.getPolylines().get(map.getPolylines().size() - 1);
        // The project's line has three points, and only the first is checked, to within 1e-9
        // degrees.
        assertEquals(3, line.getPoints().size());
        assertEquals(27.912, line.getPoints().get(0).getLatitude(), 1e-9);
        assertEquals(84.901, line.getPoints().get(0).getLongitude(), 1e-9);

        // Row 1 is opened from the same main activity; this project is given by one point, so the
        // map gets a marker instead of a line.
        SubscriptionFeedActivity point = open(main, 1);
        assertTrue(shownText(point.findViewById(android.R.id.content)).contains("अवस्था\nसम्झौता भएको\n"));
        MapboxMap pointMap = mapOf(point.findViewById(R.id.mapViewDetail));
        waitFor(() -> !pointMap.getMarkers().isEmpty());
        Marker marker = pointMap.getMarkers().get(0);
        assertEquals("खानेपानी ट्यांकी निर्माण", marker.getTitle());
        assertEquals(27.902, marker.getPosition().getLatitude(), 1e-9);
        assertEquals(84.931, marker.getPosition().getLongitude(), 1e-9);
        // The camera is centred on the point, so its target equals the marker's position.
        assertEquals(27.902, pointMap.getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(84.931, pointMap.getCameraPosition().target.getLongitude(), 1e-9);
    }

    @Test
    public void commentDialogRefusesAnEmptyCommentAndSendsABlankNameAsUnknown() throws Exception {
        SubscriptionFeedActivity project = open(openProjects(), 1);
        View screen = project.findViewById(android.R.id.content);
        // Row 1's project starts with no comments, so the no_comments text is on screen.
        assertTrue(shownText(screen).contains(project.getString(R.string.no_comments)));

        project.findViewById(R.id.tvLeaveCmnt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting while the comment box is empty shows a prompt and leaves the dialog open;
        // idle lets the prompt be drawn before it is read.
        dialog.findViewById(R.id.tvSubmitCmnt).performClick();
        idle();
        assertTrue(shownText(screen).contains("कृपया आफ्नो प्रतिक्रिया लेख्नुहोस्"));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_userComment)).setText("पानी कहिले आउँछ?");
        dialog.findViewById(R.id.tvSubmitCmnt).performClick();
        // A comment with text closes the dialog on the click itself, but the comment shows up
        // later, hence the wait.
        assertFalse(dialog.isShowing());
        waitFor(() -> shownText(screen).contains("पानी कहिले आउँछ?"));
        String shown = shownText(project.findViewById(R.id.rvComments));
        // The name box was left blank, so the row names the author as अज्ञात (unknown) and leads
        // with its first letter अ.
        assertTrue(shown, shown.startsWith("अ\nअज्ञात\n"));
        // A count of one means the new comment is the list's only entry.
        assertEquals(1, ((RecyclerView) project.findViewById(R.id.rvComments)).getAdapter().getItemCount());
    }

    @Test
    public void aCommentThePortalCannotTakeShowsTheConnectionError() throws Exception {
        SubscriptionFeedActivity project = open(openProjects(), 1);
        // settle lets the screen's earlier work finish before the portal's socket is closed, so
        // only the comment's send runs into it.
        settle();
        project.findViewById(R.id.tvLeaveCmnt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_userComment)).setText("पानी कहिले आउँछ?");
        // Closing the socket that silentPortal returns makes the send that follows fail, and the
        // snackbar is expected to carry connection_error.
        silentPortal().close();
        try {
            dialog.findViewById(R.id.tvSubmitCmnt).performClick();
            waitFor(() -> !snackbar(project).isEmpty());
        } finally {
            // back is in finally, so it still runs when the click or the wait throws.
            back();
        }
        assertEquals(project.getString(R.string.connection_error), snackbar(project));
    }

    @Test
    public void subscribeThenUnsubscribe() throws Exception {
        SubscriptionFeedActivity project = open(openProjects(), 0);
        TextView toggle = project.findViewById(R.id.tv_toggleText);

        // The subscription is recorded against the device's Firebase token, so the second tap has
        // to remove that same record for the portal's list to be empty again.
        project.findViewById(R.id.toggBtn).performClick();
        waitFor(() -> portal.subscriptions().size() == 1);
        Map<String, Object> subscription = portal.subscriptions().get(0);
        assertEquals("prj1", subscription.get("entityId"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), subscription.get("fcmId"));
        assertEquals("projects", subscription.get("notifyFor"));
        // The label shows what the next tap will do: after subscribing it offers
        // disablenotification, and after unsubscribing it offers enablenotification again.
        assertEquals(project.getString(R.string.disablenotification), toggle.getText().toString());

        project.findViewById(R.id.toggBtn).performClick();
        waitFor(() -> portal.subscriptions().isEmpty());
        assertEquals(project.getString(R.string.enablenotification), toggle.getText().toString());
    }
}
