/*
 * Drives the profile screens reached from MainActivity's drawer, and two activities built
 * directly, against the class's in-process portal, and checks what they show and which intents
 * they start. Most tests go through openProfileRow, which launches the app, picks the profile
 * drawer item, taps one row of its list and opens the activity that tap started. They then spin
 * the main looper with waitFor until text from the reply appears. Tests that need other data
 * either start a second portal with portalWith or point portal.url at a closed port, and they
 * restore the setting in a finally block so later tests in the class reach the shared portal. The
 * h2000dp qualifier makes the screen 2000dp tall, so the lists' rows and the charts, which the
 * tests reach by child index or id, fit on it.
 */
package org.torveren.cityportal.omg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.torveren.cityportal.omg.Activities.IncomeExpenditureActivity;
import org.torveren.cityportal.omg.Activities.NepalgunjMunicipalProfileActivity;
import org.torveren.cityportal.portal.PortalServer;

/** The profile screens (job 13) and the two screens that only an explicit intent opens (job 16). */
@Config(qualifiers = "h2000dp")
public class ProfileTest extends PortalTest {

    /** Opens the profile screen from the drawer and taps its row, as the app does. */
    private static AppCompatActivity openProfileRow(int row) throws Exception {
        // drawer launches the app as the launcher would and selects the item, which idles the
        // looper so the profile fragment and its list exist before they are looked up.
        AppCompatActivity main = drawer(R.id.profile);
        RecyclerView rows = main.findViewById(R.id.rv_profile_frag);
        // MainActivity's permission request is not what is looked for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The row indexes used in this class are 0 for the municipality profile, 1 for the team, 2
        // for the assembly and 3 for the staff. findViewHolderForAdapterPosition gives null for a
        // row that is not laid out.
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        // open builds the activity class named by the intent's component through setup, which runs
        // create, start and resume, and then idles the looper.
        return open(nextStarted());
    }

    /**
     * Selecting a spinner position makes the screen request that ward's figures. The reply comes
     * on OkHttp's thread, so the helper waits for the ward's population text rather than asserting
     * at once. Position 0 is the "all" entry.
     */
    private static void pickWard(AppCompatActivity profile, int position, String population) throws Exception {
        ((Spinner) profile.findViewById(R.id.spinner_ward_profile)).setSelection(position);
        // The population string is the marker that the ward's reply has been bound, for example
        // the first ward's population for position 1.
        waitFor(() -> shownText(profile.findViewById(android.R.id.content)).contains(population));
    }

    /** Each bar's x-axis label with the value of the bar it names. */
    private static Map<String, Float> bars(AppCompatActivity activity, int chartId) {
        // Reads only the first data set of the chart and keys each bar by the x-axis formatter's
        // text for its x value. The comparison is therefore between labels and values, not raw x
        // positions.
        HorizontalBarChart chart = activity.findViewById(chartId);
        IBarDataSet set = chart.getData().getDataSetByIndex(0);
        Map<String, Float> bars = new LinkedHashMap<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            // If two entries format to the same label, the later value overwrites the earlier one
            // in the map.
            bars.put(chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), chart.getXAxis()), e.getY());
        }
        return bars;
    }

    /** The labels (string ids) with their values, top bar first. */
    private static Map<String, Float> labelled(AppCompatActivity activity, Object... labelValue) {
        // Arguments come in pairs: a string resource id, then any Number. For example
        // (R.string.pipeline, 2140) becomes the resolved label mapped to 2140.0f. An odd count
        // fails on the missing value.
        Map<String, Float> bars = new LinkedHashMap<>();
        for (int i = 0; i < labelValue.length; i += 2) {
            bars.put(activity.getString((Integer) labelValue[i]), ((Number) labelValue[i + 1]).floatValue());
        }
        return bars;
    }

    @Test
    public void municipalityProfileShowsTheMunicipalityThenAWard() throws Exception {
        AppCompatActivity profile = openProfileRow(0);
        View content = profile.findViewById(android.R.id.content);
        // The municipality's population appears only after the profile reply is bound, so the
        // spinner and the cards are read after this wait.
        waitFor(() -> shownText(content).contains("१४,६५०"));
        Spinner wards = profile.findViewById(R.id.spinner_ward_profile);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < wards.getCount(); i++) {
            items.add(wards.getItemAtPosition(i));
        }
        // The spinner lists the "all" entry followed by one entry per ward, with numbers in
        // Devanagari digits.
        assertEquals(Arrays.asList("सबै", "१", "२"), items);
        String shown = shownText(content);
        // shownText puts each shown TextView on its own line, so a label and its value appear as
        // two consecutive lines.
        assertTrue(shown, shown.contains("जनसंख्या: \n१४,६५०\nघरधुरी संख्या: \n३,२००\nऔसत परिवार आकार: \n४.५८\n"));
        // The ward detail card stays gone while "all" is selected.
        assertEquals(View.GONE, profile.findViewById(R.id.card_ward_detail).getVisibility());

        // Position 1 is the first ward. Its figures replace the municipality's, and the ward card,
        // officials and members appear.
        pickWard(profile, 1, "१,८३१");
        shown = shownText(content);
        assertTrue(shown, shown.contains("जनसंख्या: \n१,८३१\nघरधुरी संख्या: \n४००\nऔसत परिवार आकार: \n४.५८\n"
                + "वार्ड न. १ को संक्षिप्त परिचय\nवडा कार्यालय: \nधादिङबेसी\nसमेटिएका क्षेत्र: \nधादिङबेसी बजार, सल्यानटार\n"
                + "वडा अध्यक्ष: \nरमेश कुमार गुरुङ\nसम्पर्क: \n9851000011\nवडा सचिव: \nविष्णु प्रसाद न्यौपाने\nसम्पर्क: \n9851000031\n"
                + "वडा सदस्यहरू\n१.  \nलक्ष्मी थापा\n२.  \nराजु बि.क.\n३.  \nसरस्वती घिमिरे\n४.  \nदिल बहादुर तामाङ\n"));
    }

    @Test
    public void wardDialLinksDialWithoutCallPhone() throws Exception {
        AppCompatActivity profile = openProfileRow(0);
        // Waits until the ward list has filled the spinner, that is "all" plus two wards, before
        // selecting the second ward.
        waitFor(() -> ((Spinner) profile.findViewById(R.id.spinner_ward_profile)).getCount() == 3);
        pickWard(profile, 2, "१,४६५");
        // Tapping the contact starts ACTION_DIAL, which needs no permission, with the ward head's
        // number as a tel: URI.
        profile.findViewById(R.id.tv_ward_head_contact).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:9851000041"), dial.getData());
        profile.findViewById(R.id.tv_ward_secretary_contact).performClick();
        assertEquals(Uri.parse("tel:9851000042"), nextStarted().getData());
    }

    @Test
    public void chartsPutEachCountUnderItsLabelWithTheirTotals() throws Exception {
        AppCompatActivity profile = openProfileRow(0);
        View content = profile.findViewById(android.R.id.content);
        // The chart totals show only once the reply is bound.
        waitFor(() -> shownText(content).contains("जम्मा"));
        String total = "जम्मा घरधुरी संख्या: ३,२००\n";
        // A split with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // every occurrence, including one at the very end. For example, six chart totals give
        // seven pieces, so the count is 6.
        assertEquals(shownText(content), 6, shownText(content).split(total, -1).length - 1);
        // The municipality has no tube wells: its bar stays, at 0.
        assertEquals(labelled(profile, R.string.pipeline, 2140, R.string.tube_well, 0, R.string.covered_well, 180,
                R.string.rivers, 90, R.string.open_well, 150, R.string.spring, 520, R.string.others, 120), bars(profile, R.id.chart_water));
        assertEquals(labelled(profile, R.string.electricity, 2710, R.string.kerosene, 140, R.string.solar, 230, R.string.others, 40),
                bars(profile, R.id.chart_light_source));
        assertEquals(labelled(profile, R.string.wood, 1820, R.string.lp_gas, 1050, R.string.kerosene, 90, R.string.gobar_gas, 160,
                R.string.electricity, 40, R.string.others, 40), bars(profile, R.id.chart_cooking_fuel));
        assertEquals(labelled(profile, R.string.public_sewage, 310, R.string.septic_tank, 1450, R.string.simple, 1160,
                R.string.no_toilet, 280), bars(profile, R.id.chart_toilet_type));
        assertEquals(labelled(profile, R.string.no_repairs, 420, R.string.minor_repairs, 610, R.string.major_repairs, 530,
                R.string.reconstruction, 1640), bars(profile, R.id.chart));
        assertEquals(labelled(profile, R.string.least_no_damage, 420, R.string.minor_damages, 610, R.string.moderate_damages, 530,
                R.string.heavy_damages, 780, R.string.total_collapse, 860), bars(profile, R.id.chart_damage));

        // A ward's figures replace the values in the charts already built.
        pickWard(profile, 2, "१,४६५");
        // The same six totals, now carrying the second ward's household count.
        assertEquals(shownText(content), 6, shownText(content).split("जम्मा घरधुरी संख्या: ३२०\n", -1).length - 1);
        // The existing charts now hold the ward's values, keyed by the same labels.
        assertEquals(labelled(profile, R.string.pipeline, 214, R.string.tube_well, 0, R.string.covered_well, 18,
                R.string.rivers, 9, R.string.open_well, 15, R.string.spring, 52, R.string.others, 12), bars(profile, R.id.chart_water));
        assertEquals(labelled(profile, R.string.electricity, 271, R.string.kerosene, 14, R.string.solar, 23, R.string.others, 4),
                bars(profile, R.id.chart_light_source));
    }

    @Test
    public void municipalTeamListsMembersAndOpensTheirAssets() throws Exception {
        // Row 1 opens the executive team list, which the portal fills with three members.
        AppCompatActivity team = openProfileRow(1);
        RecyclerView list = team.findViewById(R.id.rv_nagarpalika_team);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(team.getString(R.string.nagarkaryapalika), team.getSupportActionBar().getTitle());
        // A member without an email shows "-". Only the first member has a document, and it is
        // shown in a numbered list under that member.
        assertEquals("भीम बहादुर श्रेष्ठ\nनगर प्रमुख\nफोन: \n९८५१०००००१\n९८४१०००००२\nइमेल: \nmayor@neelakantha.example\n"
                + "कागजातहरू\n१.  \nसम्पत्ति-विवरण.pdf\n"
                + "कमला देवी पौडेल\nउप-प्रमुख\nफोन: \n९८५१०००००३\nइमेल: \ndeputy@neelakantha.example\n"
                + "गणेश प्रसाद खनाल\nकार्यपालिका सदस्य\nवडा नम्बर १\nफोन: \n९८५१०००००४\nइमेल: \n-\n", shownText(list));

        // rv_assests is a nested list inside the first member's row.
        RecyclerView assets = list.getChildAt(0).findViewById(R.id.rv_assests);
        assets.getChildAt(0).findViewById(R.id.tvDocContent).performClick();
        // The document tap starts PdfActivity with the media URL under "data" and the file name
        // under "url".
        Intent pdf = nextStarted();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(mediaUrl("7f3a9c1e5b20"), pdf.getStringExtra("data"));
        assertEquals("सम्पत्ति-विवरण.pdf", pdf.getStringExtra("url"));
    }

    private static String mediaUrl(String hash) {
        // Built from the current portal.url, so it matches whichever portal the app is pointed at
        // when the test runs.
        return System.getProperty("portal.url") + "api/v1/cms/media/" + hash;
    }

    @Test
    public void staffListShowsDashesForAMissingPhoneAndEmail() throws Exception {
        // Row 3 opens the staff list.
        AppCompatActivity staff = openProfileRow(3);
        RecyclerView list = staff.findViewById(R.id.rv_nagarpalika_staff);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("नगरपालिकाका कर्मचारीहरू", staff.getSupportActionBar().getTitle());
        String shown = shownText(list);
        assertTrue(shown, shown.startsWith("दिपक भट्टराई\nप्रमुख प्रशासकीय अधिकृत\nफोन: \n०१०५२०००१\n"));
        assertTrue(shown, shown.endsWith("राम बहादुर कार्की\nकार्यालय सहयोगी\nवडा नम्बर २\nफोन: \n-\nइमेल: \n-\n"));

        // Dialing needs no CALL_PHONE.
        list.getChildAt(2).findViewById(R.id.tv_profile_contact).performClick();
        // The third staff member has no phone, shown as "-", so tapping it starts nothing.
        assertNull(nextStarted());
        list.getChildAt(0).findViewById(R.id.tv_profile_contact).performClick();
        // Devanagari digits pass unchanged into the tel: URI.
        assertEquals(Uri.parse("tel:०१०५२०००१"), nextStarted().getData());
        list.getChildAt(1).findViewById(R.id.tv_profile_contact_second).performClick();
        assertEquals(Uri.parse("tel:९८५१००००२२"), nextStarted().getData());
    }

    @Test
    public void recycledRowsShowOnlyTheirOwnMembersNumbersAndPhoto() throws Exception {
        // A row that showed two numbers and waits for its photo is bound again, as RecyclerView does
        // when it recycles it, to a member with no number and no photo, then to one with one number.
        AppCompatActivity[] staff = new AppCompatActivity[1];
        // Opens the staff screen under the class portal's lock, so no reply, including the photo
        // requests, is answered until the step returns.
        whileHeld(portal, () -> true, () -> staff[0] = openProfileRow(3));
        RecyclerView list = staff[0].findViewById(R.id.rv_nagarpalika_staff);
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        // Once the list reply has produced three rows, the row at position 1 is rebound to
        // position 2 under the lock. Its photo request is still unanswered at that moment.
        whileHeld(portal, () -> list.getChildCount() == 3, () -> {
            row[0] = list.findViewHolderForAdapterPosition(1);
            list.getAdapter().onBindViewHolder(row[0], 2);
        });
        ImageView photo = list.getChildAt(0).findViewById(R.id.ivTeamMem);
        // Waits until the first row's photo has replaced the placeholder. By then the photo
        // replies, including the one asked for by the recycled row, have been handled.
        waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.place_holder);
        // The recycled holder shows exactly what the real third row shows.
        assertEquals(shownText(list.getChildAt(2)), shownText(row[0].itemView));
        ImageView none = row[0].itemView.findViewById(R.id.ivTeamMem);
        // The late photo reply for the old member was not applied, so the placeholder stays.
        assertEquals(R.drawable.place_holder, shadowOf(none.getDrawable()).getCreatedFromResId());
        list.getAdapter().onBindViewHolder(row[0], 1);
        list.getAdapter().onBindViewHolder(row[0], 0);
        // After a two-number member, a one-number member's row goes straight from its first number
        // to the email label, with no second number left over.
        assertTrue(shownText(row[0].itemView), shownText(row[0].itemView).startsWith("दिपक भट्टराई\nप्रमुख प्रशासकीय अधिकृत\nफोन: \n०१०५२०००१\nइमेल: \n"));

        // Gives the first empty team contact phone in profiles.json a number. In the assembly
        // list, the second member then has one number instead of "-".
        PortalServer onePhone = portalWith("profiles.json", Files.readString(Paths.get("stubs/portal/data/profiles.json"))
                .replaceFirst("\"teamMemberContactPhone\": \"\"", "\"teamMemberContactPhone\": \"9851000021\""));
        try {
            // portal.url now names the second portal, so the assembly screen loads the edited
            // data.
            AppCompatActivity sabha = openProfileRow(2);
            RecyclerView members = sabha.findViewById(R.id.rv_nagar_parishad);
            waitFor(() -> members.getChildCount() == 2);
            RecyclerView.ViewHolder twoPhones = members.findViewHolderForAdapterPosition(0);
            // Rebinds the two-number holder to the one-number member.
            members.getAdapter().onBindViewHolder(twoPhones, 1);
            assertEquals(shownText(members.getChildAt(1)), shownText(twoPhones.itemView));
        } finally {
            // back() runs before stop(), so the app is never left pointing at a stopped port.
            back();
            onePhone.stop();
        }
    }

    @Test
    public void nagarSabhaListsMembersWithSerialsAndWards() throws Exception {
        AppCompatActivity sabha = openProfileRow(2);
        RecyclerView list = sabha.findViewById(R.id.rv_nagar_parishad);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(sabha.getString(R.string.nagarsabha), sabha.getSupportActionBar().getTitle());
        // Each member's row starts with its serial, and shows the ward number after the phone
        // numbers.
        assertEquals("१.  \nरमेश कुमार गुरुङ\nवडा अध्यक्ष\nफोन: \n९८५१००००११\n९८०१००००१२\nवडा नं.: \n१\n"
                + "२.  \nसुनिता मगर\nवडा सदस्य\nफोन: \n-\nवडा नं.: \n२\n", shownText(list));

        // Dialing needs no CALL_PHONE.
        list.getChildAt(1).findViewById(R.id.tvStaffContactNo).performClick();
        // The second member has no phone, so tapping the number starts nothing.
        assertNull(nextStarted());
        list.getChildAt(0).findViewById(R.id.tvStaffContactNo).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:९८५१००००११"), dial.getData());
        list.getChildAt(0).findViewById(R.id.tvStaffContactNoSecond).performClick();
        assertEquals(Uri.parse("tel:९८०१००००१२"), nextStarted().getData());
    }

    @Test
    public void profileListShowsTheConnectionErrorWhenThePortalCannotBeReached() throws Exception {
        String url = System.getProperty("portal.url");
        int closedPort;
        // Binding port 0 yields a free port. Closing the socket right away leaves nothing
        // listening there, so connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("portal.url", "http://localhost:" + closedPort + "/");
        try {
            AppCompatActivity sabha = openProfileRow(2);
            // The connection error text appears inside the content itself, not in a snackbar.
            waitFor(() -> shownText(sabha.findViewById(android.R.id.content)).contains(sabha.getString(R.string.connection_error)));
        } finally {
            // Restored even when the wait times out, so the rest of the class reaches the shared
            // portal.
            System.setProperty("portal.url", url);
        }
    }

    @Test
    public void incomeExpenditureDrawsTheIncomeShares() throws Exception {
        // Built directly, as the explicit intent would open it, without the drawer.
        AppCompatActivity activity = Robolectric.buildActivity(IncomeExpenditureActivity.class).setup().get();
        HorizontalBarChart chart = activity.findViewById(R.id.chart_income);
        // Chart data stays null until the reply has been bound.
        waitFor(() -> chart.getData() != null);
        IBarDataSet set = chart.getData().getDataSetByIndex(0);
        List<String> bars = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            bars.add(set.getEntryForIndex(i).getX() + "=" + set.getEntryForIndex(i).getY());
        }
        // Entries run from x 4.0 down to 1.0 in data-set order, each carrying one income share as
        // its value.
        assertEquals(Arrays.asList("4.0=21.5", "3.0=4.2", "2.0=42.1", "1.0=32.2"), bars);
    }

    @Test
    public void incomeExpenditureLeavesTheChartEmptyForNoBodyOrFewerThanFourShares() throws Exception {
        // null deletes incomeexpenditure.json from the copied data. The second reply has only one
        // income share.
        for (String reply : new String[]{null, "{\"incomeExpenditure\": {\"income\": [{\"name\": \"आन्तरिक आय\", \"prop\": 4.2}]}}"}) {
            PortalServer other = portalWith("incomeexpenditure.json", reply);
            try {
                AppCompatActivity activity = Robolectric.buildActivity(IncomeExpenditureActivity.class).setup().get();
                // settle waits until no OkHttp call is running and the looper is idle. A wait on
                // the chart's data would never end here, because the data stays null.
                settle();
                assertNull(((HorizontalBarChart) activity.findViewById(R.id.chart_income)).getData());
            } finally {
                back();
                other.stop();
            }
        }
    }

    @Test
    public void nepalgunjProfileOpensItsStatisticsDocument() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(NepalgunjMunicipalProfileActivity.class).setup().get();
        // The profile text is present right after setup, without waiting on the portal.
        assertTrue(shownText(activity.findViewById(android.R.id.content)).startsWith(
                activity.getString(R.string.nagarpalika_profile) + "\nनेपालगंज उप–महानगरपालिकाको संक्षिप्त परिचय \n"));
        activity.findViewById(R.id.tv_mun_profile_pdf).performClick();
        Intent pdf = nextStarted();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        // This document's media URL ends in a file name rather than a hash.
        assertEquals(mediaUrl("1525844803468_37.pdf"), pdf.getStringExtra("data"));
    }
}
