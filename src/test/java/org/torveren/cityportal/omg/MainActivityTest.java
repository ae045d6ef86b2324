package org.torveren.cityportal.omg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;

public class MainActivityTest extends PortalTest {

    @Test
    public void startShowsHomeFilledFromThePortal() throws Exception {
        AppCompatActivity activity = StartApp.launch();
        View home = activity.findViewById(R.id.content_frame);
        waitFor(() -> shownText(home).contains("रु. "));
        waitFor(() -> shownText(home).contains("info@neelakantha.example"));

        String shown = shownText(home);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        for (int tile : new int[]{R.string.services, R.string.projects, R.string.resources, R.string.profile, R.string.map, R.string.news_notices}) {
            assertTrue(shown, shown.contains(activity.getString(tile)));
        }
        // The latest of the portal's years, and its totals, in Nepali digits with Indian grouping.
        assertTrue(shown, shown.contains("आर्थिक वर्ष २०७५/७६ को आय तथा व्यय विवरण"));
        assertTrue(shown, shown.contains("रु. ३,००,३०,००० /-"));
        assertTrue(shown, shown.contains("रु. २,२६,८०,००० /-"));
        assertTrue(shown, shown.contains("धादिङबेसी, धादिङ"));
        assertTrue(shown, shown.contains("010-520133"));
        assertTrue(shown, shown.contains("१६६००१००२००"));
    }
}
