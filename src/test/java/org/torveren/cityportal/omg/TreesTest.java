/*
 * Exercises the services and resources trees reached from MainActivity's drawer. These are
 * top-level rows in rv_tree, folder screens opened from started intents showing rv_childs, leaf
 * details loaded on a tap for services or when shown for resources, file links that start
 * PdfActivity, and the comment screen. Several tests rebind a RecyclerView holder with
 * onBindViewHolder to act like recycling. They combine whileHeld on the class portal's lock with a
 * second portal from portalWith, switching portal.url between them, so that one reply arrives late
 * and must not change a row that now shows another item. Tests that move portal.url restore it
 * with back() in a finally block.
 */
package org.torveren.cityportal.omg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.torveren.cityportal.omg.Activities.TreeCommentActivity;
import org.torveren.cityportal.portal.PortalServer;

/** Services and resources trees (jobs 10 and 11): folders, leaves' details, files and comments. */
public class TreesTest extends PortalTest {
    /**
     * The toggle text of a collapsed leaf. Tapping it expands the leaf and, for a service,
     * requests its detail.
     */
    private static final String PRESS_HERE = "थप विवरणका लागि यहाँ थिच्नुहोस्";

    @Test
    public void servicesTreeOpensFolderThenChildFolder() throws Exception {
        AppCompatActivity main = drawer(R.id.service);
        assertEquals(main.getString(R.string.services), main.getSupportActionBar().getTitle());
        View tree = main.findViewById(R.id.rv_tree);
        // The tree's own reply must arrive before rows can be found by text.
        waitFor(() -> shownText(tree).contains("व्यवसाय दर्ता"));
        // A folder shows its description and opens on a tap; a leaf shows its serial and collapsed detail.
        assertTrue(shownText(row(tree, "व्यक्तिगत")).contains("व्यक्तिगत घटना दर्ता तथा सिफारिसहरू"));
        // A leaf row shows its serial, its name and the toggle, and no detail until expanded.
        assertEquals("२.   \nव्यवसाय दर्ता\n" + PRESS_HERE + "\n", shownText(row(tree, "व्यवसाय दर्ता")));

        // tap climbs to the row's clickable ancestor. started() fails the test if the tap opened
        // nothing.
        tap(row(tree, "व्यक्तिगत"));
        AppCompatActivity folder = open(started());
        // The folder screen takes its title from the tapped folder's name.
        assertEquals("व्यक्तिगत", folder.getTitle());
        View children = folder.findViewById(R.id.rv_childs);
        waitFor(() -> shownText(children).contains("नागरिकता"));
        assertEquals("१.   \nजन्म दर्ता\n" + PRESS_HERE + "\n", shownText(row(children, "जन्म दर्ता")));

        tap(row(children, "नागरिकता"));
        AppCompatActivity grandchildren = open(started());
        assertEquals("नागरिकता", grandchildren.getTitle());
        View rows = grandchildren.findViewById(R.id.rv_childs);
        // Each row of a nested folder asks for its own detail, so the second row's detail is
        // waited for here.
        waitFor(() -> shownText(rows).contains("२.   \nनागरिकता प्रतिलिपि सिफारिस\n" + PRESS_HERE));
        // Each row of a folder's folder shows its detail once its own reply has come.
        settle();
        // The first row's detail is checked only after settle, since its reply can come later than
        // the second row's.
        assertTrue(shownText(rows).contains("१.   \nनागरिकता सिफारिस\n" + PRESS_HERE));
    }

    @Test
    public void serviceLeafShowsProcedureDocumentsAndFilesInTreeAndFolder() throws Exception {
        // Enters through the home screen's services entry rather than the drawer.
        AppCompatActivity main = StartApp.launch();
        View home = main.findViewById(R.id.content_frame);
        waitFor(() -> shownText(home).contains(main.getString(R.string.services)));
        tap(withText(home, main.getString(R.string.services)));
        View tree = main.findViewById(R.id.rv_tree);
        waitFor(() -> shownText(tree).contains("व्यवसाय दर्ता"));

        // A top-level leaf (TreeAdapter): procedure and required documents each in their own list.
        View leaf = row(tree, "व्यवसाय दर्ता");
        // Expanding a leaf requests its detail. The file name shows only after that reply.
        tap(withText(leaf, PRESS_HERE));
        waitFor(() -> shownText(leaf).contains("व्यवसाय-दर्ता-फाराम.pdf"));
        // rv_support_doc holds the procedure steps, and rv_support_doc_detail holds the required
        // documents.
        assertEquals("१.  \nदर्ता फाराम भर्ने\n२.  \nशुल्क तिर्ने\n३.  \nप्रमाणपत्र लिने\n", shownText(leaf.findViewById(R.id.rv_support_doc)));
        assertEquals("१.  \nनागरिकता प्रतिलिपि\n२.  \nघरभाडा सम्झौता\n", shownText(leaf.findViewById(R.id.rv_support_doc_detail)));
        assertTrue(shownText(leaf).contains("प्रमाणपत्र लिने\nआवश्यक कागजातहरू\n१.  \nनागरिकता प्रतिलिपि\n"));
        assertTrue(shownText(leaf).contains("सेवा शुल्क\nरु. १०००\nसेवा प्रदान गर्ने कार्यालय\nनगरपालिका कार्यालय\n"));
        tap(withText(leaf, "व्यवसाय-दर्ता-फाराम.pdf"));
        Intent pdf = started();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        // The file's media URL is built from the current portal.url and the file's hash.
        assertEquals(System.getProperty("portal.url") + "api/v1/cms/media/7f3a9c1e5b20", pdf.getStringExtra("data"));
        assertEquals("व्यवसाय-दर्ता-फाराम.pdf", pdf.getStringExtra("url"));

        // A leaf in a folder (ChildAdapter), and one without files.
        tap(row(tree, "घर-जग्गा"));
        // The tap on a folder row starts the folder screen, whose rv_childs uses ChildAdapter.
        View children = open(started()).findViewById(R.id.rv_childs);
        waitFor(() -> shownText(children).contains("जग्गा मूल्यांकन सिफारिस"));
        View land = row(children, "जग्गा मूल्यांकन सिफारिस");
        tap(withText(land, PRESS_HERE));
        // A service without files shows the no_file text in place of a file list.
        waitFor(() -> shownText(land).contains(main.getString(R.string.no_file)));
        assertTrue(shownText(land).contains("तिरो रसिद"));
        View map = row(children, "घर नक्सा पास");
        tap(withText(map, PRESS_HERE));
        waitFor(() -> shownText(map).contains("घर-नक्सा-मापदण्ड.pdf"));
        assertEquals("१.  \nनक्सा दर्ता गर्ने\n२.  \nस्थलगत निरीक्षण\n३.  \nअस्थायी इजाजत\n४.  \nअन्तिम स्वीकृति\n", shownText(map.findViewById(R.id.rv_support_doc)));
        assertEquals("१.  \nजग्गाधनी प्रमाणपुर्जा\n२.  \nनक्सा तीन प्रति\n", shownText(map.findViewById(R.id.rv_support_doc_detail)));
    }

    @Test
    public void serviceCommentsListRefuseEmptyAndAddOne() throws Exception {
        View tree = drawer(R.id.service).findViewById(R.id.rv_tree);
        waitFor(() -> shownText(tree).contains("व्यक्तिगत"));
        tap(row(tree, "व्यक्तिगत"));
        View children = open(started()).findViewById(R.id.rv_childs);
        waitFor(() -> shownText(children).contains("जन्म दर्ता"));
        View leaf = row(children, "जन्म दर्ता");
        tap(withText(leaf, PRESS_HERE));
        // The comments link of the expanded leaf starts the comment screen with the leaf's id and
        // its tree type as extras.
        tap(withText(leaf, "प्रतिक्रियाहरू"));
        Intent intent = started();
        assertEquals("svc-birth", intent.getStringExtra("id"));
        assertEquals("services", intent.getStringExtra("type"));

        AppCompatActivity comments = open(intent);
        View list = comments.findViewById(R.id.rvCommentsTree);
        waitFor(() -> shownText(list).contains("फाराम अनलाइन पनि राख्नुहोस्।"));
        // A comment row begins with the initial letter of the commenter, then the name.
        assertTrue(shownText(row(list, "सेवा छिटो पाइयो।")).startsWith("ह\nहरि अधिकारी\n"));

        // A name with an empty comment keeps the dialog open and asks for a comment in a snackbar.
        Dialog dialog = commentDialog(comments, "सीता", "");
        assertTrue(dialog.isShowing());
        assertEquals("कृपया आफ्नो प्रतिक्रिया लेख्नुहोस्", snackbar(comments));
        ((EditText) dialog.findViewById(R.id.et_userComment)).setText("समय अझै घटाउनुहोस्।");
        // With text filled in, submitting closes the dialog and posts the comment. The list is
        // reloaded with the new comment beside the earlier ones.
        tap(dialog.findViewById(R.id.tvSubmitCmnt));
        assertFalse(dialog.isShowing());
        waitFor(() -> shownText(list).contains("समय अझै घटाउनुहोस्।"));
        assertTrue(shownText(row(list, "समय अझै घटाउनुहोस्।")).contains("सीता\n"));
        assertTrue(shownText(list).contains("सेवा छिटो पाइयो।"));
    }

    @Test
    public void resourcesShowDescriptionOrItsEmptyViewFilesAndComments() throws Exception {
        AppCompatActivity main = drawer(R.id.interact);
        assertEquals(main.getString(R.string.resources), main.getSupportActionBar().getTitle());
        View tree = main.findViewById(R.id.rv_tree);
        // A resource leaf loads its detail when shown, with no services block to expand.
        waitFor(() -> shownText(tree).contains("नागरिक-वडापत्र.pdf"));
        // A resource leaf shows its description, files and comments link without any tap.
        assertEquals("२.   \nनागरिक वडापत्र\nनगरपालिकाबाट पाइने सेवा, लाग्ने शुल्क र समय।\nकागजातहरू\n१.  \nनागरिक-वडापत्र.pdf\nप्रतिक्रियाहरू\n",
                shownText(row(tree, "नागरिक वडापत्र")));

        tap(row(tree, "नीति तथा कार्यक्रम"));
        View children = open(started()).findViewById(R.id.rv_childs);
        // Each leaf in the folder loads its own detail, so the test waits for a file of both
        // leaves.
        waitFor(() -> shownText(children).contains("अनुसूची.pdf") && shownText(children).contains("बजेट-वक्तव्य-२०७५-७६.pdf"));
        assertTrue(shownText(row(children, "नीति तथा कार्यक्रम २०७५/७६")).contains("नगर सभाबाट पारित नीति तथा कार्यक्रम।\nकागजातहरू\n१.  \nनीति-तथा-कार्यक्रम-२०७५-७६.pdf\n२.  \nअनुसूची.pdf\n"));
        View speech = row(children, "बजेट वक्तव्य २०७५/७६");
        // A resource without a description shows the fallback text.
        assertTrue(shownText(speech).contains("बजेट वक्तव्य २०७५/७६\nकुनै विवरण उपलब्ध छैन।\nकागजातहरू\n"));
        tap(withText(speech, "बजेट-वक्तव्य-२०७५-७६.pdf"));
        assertEquals(System.getProperty("portal.url") + "api/v1/cms/media/7f3a9c1e5b20", started().getStringExtra("data"));

        tap(withText(speech, "प्रतिक्रियाहरू"));
        Intent intent = started();
        assertEquals("res-budget-speech", intent.getStringExtra("id"));
        assertEquals("resources", intent.getStringExtra("type"));
        AppCompatActivity comments = open(intent);
        View empty = comments.findViewById(R.id.tv_empty_view_cmnt);
        // With no comments, only the empty view shows, carrying the no_comments text.
        waitFor(() -> shownText(empty).equals(main.getString(R.string.no_comments) + "\n"));
        // A blank name is posted and shown under a fallback name.
        commentDialog(comments, "", "वक्तव्य सरल भाषामा छ।");
        View list = comments.findViewById(R.id.rvCommentsTree);
        waitFor(() -> shownText(list).contains("वक्तव्य सरल भाषामा छ।"));
        assertTrue(shownText(list).contains("अज्ञात\n"));
        // The empty view is hidden once a comment exists.
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void errorReplyForALeafShowsTheConnectionSnackbar() throws Exception {
        // The tree names a service the portal has no detail for: its reply is a 404 with no body.
        AppCompatActivity main = drawer(R.id.service);
        View tree = main.findViewById(R.id.rv_tree);
        waitFor(() -> shownText(tree).contains("घरबहाल कर दर्ता"));
        tap(withText(row(tree, "घरबहाल कर दर्ता"), PRESS_HERE));
        // Waits for any snackbar text and then checks that it is the connection error.
        waitFor(() -> !snackbar(main).isEmpty());
        assertEquals(main.getString(R.string.connection_error), snackbar(main));
    }

    @Test
    public void aCommentThePortalRefusesOrCannotTakeShowsTheConnectionSnackbar() throws Exception {
        // The portal has no service svc-rent-tax: it answers a comment on it with a 404.
        AppCompatActivity refused = open(new Intent(RuntimeEnvironment.getApplication(), TreeCommentActivity.class)
                .putExtra("id", "svc-rent-tax").putExtra("type", "services"));
        // Lets the comment list request finish first, so the snackbar that follows comes from the
        // post.
        settle();
        commentDialog(refused, "सीता", "कर कहाँ तिर्ने?");
        waitFor(() -> !snackbar(refused).isEmpty());
        assertEquals(refused.getString(R.string.connection_error), snackbar(refused));

        AppCompatActivity lost = open(new Intent(RuntimeEnvironment.getApplication(), TreeCommentActivity.class)
                .putExtra("id", "svc-birth").putExtra("type", "services"));
        settle();
        // portal.url is left pointing at a port whose socket is already closed, so the post cannot
        // connect.
        silentPortal().close();
        try {
            commentDialog(lost, "सीता", "कर कहाँ तिर्ने?");
            waitFor(() -> !snackbar(lost).isEmpty());
        } finally {
            back();
        }
        assertEquals(lost.getString(R.string.connection_error), snackbar(lost));
    }

    @Test
    public void recycledRowsShowOnlyTheirNewItem() throws Exception {
        // Rebinding a holder to another position is what RecyclerView does when it recycles a row.
        PortalServer other = portalWith("trees.json", stub("trees.json").replace("\"प्रतिवेदनहरु\"", "\"प्रतिवेदनहरू\"")
                        .replace("\"नीति तथा कार्यक्रम\"", "\"नीतिहरू\""),
                "services.json", stub("services.json").replace("[\"निवेदन दिने\", \"मूल्यांकन सिफारिस लिने\"]", "[]")
                        .replace("[\"जग्गाधनी प्रमाणपुर्जा\", \"तिरो रसिद\"]", "[]")
                        .replace("\"व्यवसाय-दर्ता-फाराम.pdf\"}", "\"व्यवसाय-दर्ता-फाराम.pdf\"}, {\"filename\": \"नमुना\"}"),
                "resources.json", stub("resources.json").replace("\"नागरिक-वडापत्र.pdf\"}", "\"नागरिक-वडापत्र.pdf\"}, {\"filename\": \"नमुना\"}"));
        try {
            AppCompatActivity main = drawer(R.id.service);
            RecyclerView tree = main.findViewById(R.id.rv_tree);
            waitFor(() -> shownText(tree).contains("व्यवसाय दर्ता"));
            // A file without a hash keeps no link of the file its row showed before.
            View business = row(tree, "व्यवसाय दर्ता");
            tap(withText(business, PRESS_HERE));
            // The file entry without a hash is shown as a "no document" name.
            waitFor(() -> shownText(business).contains("कुनै कागजात उपलब्ध छैन।"));
            assertRecycledFileRowOpensNothing(business);

            // A row that showed a service with all lists, then one with none, then the first again.
            tap(row(tree, "घर-जग्गा"));
            RecyclerView children = open(started()).findViewById(R.id.rv_childs);
            waitFor(() -> shownText(children).contains("जग्गा मूल्यांकन सिफारिस"));
            View map = row(children, "घर नक्सा पास");
            tap(withText(map, PRESS_HERE));
            waitFor(() -> shownText(map).contains("घर-नक्सा-मापदण्ड.pdf"));
            // Position 1 is the service whose lists were emptied, so both lists must be blank
            // after the rebind.
            rebindAndExpand(children, map, 1, main.getString(R.string.no_file));
            assertEquals("", shownText(map.findViewById(R.id.rv_support_doc)) + shownText(map.findViewById(R.id.rv_support_doc_detail)));
            // Rebinding back to position 0 brings its files back.
            rebindAndExpand(children, map, 0, "घर-नक्सा-मापदण्ड.pdf");
            // The same in a folder's folder, from a service without files.
            tap(row(tree, "व्यक्तिगत"));
            RecyclerView folder = open(started()).findViewById(R.id.rv_childs);
            waitFor(() -> shownText(folder).contains("नागरिकता"));
            tap(row(folder, "नागरिकता"));
            RecyclerView rows = open(started()).findViewById(R.id.rv_childs);
            waitFor(() -> shownText(rows).contains("नागरिकता प्रतिलिपि सिफारिस"));
            // Waits for every row's detail reply so no late reply rewrites the row taken next.
            settle();
            View copy = row(rows, "नागरिकता प्रतिलिपि सिफारिस");
            tap(withText(copy, PRESS_HERE));
            waitFor(() -> shownText(copy).contains(main.getString(R.string.no_file)));
            // The row of a service without files is rebound to position 0, a service that has a
            // file.
            rebindAndExpand(rows, copy, 0, "नागरिकता-सिफारिस.pdf");

            // Switching the drawer item in the same activity refills rv_tree with the resources
            // tree.
            select(main, R.id.interact);
            RecyclerView resources = main.findViewById(R.id.rv_tree);
            // The resources leaf's hashless file shows once its detail loads.
            waitFor(() -> shownText(resources).contains("कुनै कागजात उपलब्ध छैन।"));
            assertRecycledFileRowOpensNothing(row(resources, "नागरिक वडापत्र"));
            // A folder row of a name shown without description, then of a spelling variant of a listed name.
            RecyclerView.ViewHolder unlisted = resources.getChildViewHolder(row(resources, "नीतिहरू"));
            // Position 0 is the folder renamed to a spelling variant. Its description is still
            // found and shown.
            resources.getAdapter().onBindViewHolder(unlisted, 0);
            assertEquals("प्रतिवेदनहरू\nनगरपालिकाका वार्षिक तथा चौमासिक प्रतिवेदनहरू\n", shownText(unlisted.itemView));
        } finally {
            back();
            other.stop();
        }
    }

    @Test
    public void replyForAnItemTheRowNoLongerShowsIsDropped() throws Exception {
        // A second leaf at the top of the tree, below the screen; held replies come from the class's portal.
        PortalServer other = portalWith("trees.json", stub("trees.json").replace("\"name\": \"नागरिक वडापत्र\",",
                "\"name\": \"बजेट वक्तव्य\", \"entityId\": \"res-budget-speech\"}, {\"name\": \"नागरिक वडापत्र\","));
        try {
            AppCompatActivity main = drawer(R.id.interact);
            RecyclerView tree = main.findViewById(R.id.rv_tree);
            waitFor(() -> shownText(tree).contains("बजेट-वक्तव्य-२०७५-७६.pdf"));
            // Position 3 is the top-level row whose reply is held back.
            lateReplyIsDropped(other, tree, "बजेट वक्तव्य", 3);
            tap(row(tree, "नीति तथा कार्यक्रम"));
            RecyclerView children = open(started()).findViewById(R.id.rv_childs);
            waitFor(() -> shownText(children).contains("बजेट-वक्तव्य-२०७५-७६.pdf") && shownText(children).contains("अनुसूची.pdf"));
            lateReplyIsDropped(other, children, "बजेट वक्तव्य २०७५/७६", 0);
            tap(row(tree, "प्रतिवेदनहरु"));
            RecyclerView folder = open(started()).findViewById(R.id.rv_childs);
            waitFor(() -> shownText(folder).contains("चौमासिक प्रतिवेदन"));
            tap(row(folder, "चौमासिक प्रतिवेदन"));
            RecyclerView rows = open(started()).findViewById(R.id.rv_childs);
            waitFor(() -> shownText(rows).contains("प्रथम-चौमासिक.pdf") && shownText(rows).contains("दोस्रो-चौमासिक.pdf"));
            lateReplyIsDropped(other, rows, "दोस्रो चौमासिक प्रतिवेदन", 0);

            // A service's detail comes on a tap: one asked for the other service comes after the row is back.
            select(main, R.id.service);
            RecyclerView services = main.findViewById(R.id.rv_tree);
            waitFor(() -> shownText(services).contains("घर-जग्गा"));
            tap(row(services, "घर-जग्गा"));
            RecyclerView land = open(started()).findViewById(R.id.rv_childs);
            waitFor(() -> shownText(land).contains("घर नक्सा पास"));
            View map = row(land, "घर नक्सा पास");
            tap(withText(map, PRESS_HERE));
            waitFor(() -> shownText(map).contains("घर-नक्सा-मापदण्ड.pdf"));
            String shown = shownText(map);
            rebindAndExpand(land, map, 1, main.getString(R.string.no_file));
            // Collapses the row, then settle lets its pending replies land before the lock is
            // taken.
            tap(map.findViewById(R.id.img_expand_more));
            settle();
            // Under the lock, the detail requested for position 1 goes to the class portal and is
            // held. The row is then collapsed, rebound to position 0 and expanded against the
            // second portal, which answers at once.
            whileHeld(portal, () -> true, () -> {
                back();
                tap(withText(map, PRESS_HERE));
                tap(map.findViewById(R.id.img_expand_more));
                System.setProperty("portal.url", "http://localhost:" + other.port() + "/");
                land.getAdapter().onBindViewHolder(land.getChildViewHolder(map), 0);
                tap(withText(map, PRESS_HERE));
                // This wait runs while the class portal is still locked, so only the second
                // portal's reply can arrive.
                waitFor(() -> shownText(map).equals(shown));
            });
            // Lets the held reply for position 1 arrive. The row must still show its own service.
            settle();
            assertEquals(shown, shownText(map));
        } finally {
            back();
            other.stop();
        }
    }

    /** Opens the comment dialog, fills it and submits it. */
    private static Dialog commentDialog(AppCompatActivity comments, String name, String comment) {
        // The leave-comment link opens the dialog, which getLatestDialog returns.
        tap(comments.findViewById(R.id.tvLeaveCmntTree));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_userName)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_userComment)).setText(comment);
        // tap idles the looper, so the submit has been handled when this returns.
        tap(dialog.findViewById(R.id.tvSubmitCmnt));
        return dialog;
    }

    /** Binds the first row of the leaf's file list to its second file, which has no hash. */
    private static void assertRecycledFileRowOpensNothing(View leaf) {
        RecyclerView files = leaf.findViewById(R.id.rv_support_file_detail);
        RecyclerView.ViewHolder first = files.findViewHolderForAdapterPosition(0);
        // Position 1 of the file list is the entry without a hash.
        files.getAdapter().onBindViewHolder(first, 1);
        TextView name = first.itemView.findViewById(R.id.tvDocContent);
        assertEquals("कुनै कागजात उपलब्ध छैन।", name.getText().toString());
        // Drains the activities started earlier, so the check after the click sees only what that
        // click started.
        while (nextStarted() != null) {
            // what the app started before, such as its permission request
        }
        name.performClick();
        assertNull(nextStarted());
        // A file without a link is not underlined.
        assertEquals(0, name.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
    }

    /** Collapses the expanded leaf, binds its holder to the item at the position and expands it until it shows the text. */
    private static void rebindAndExpand(RecyclerView list, View leaf, int position, String text) throws Exception {
        // Collapsing first makes the later toggle tap expand the row. settle lets pending replies
        // land before the rebind.
        tap(leaf.findViewById(R.id.img_expand_more));
        settle();
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(leaf), position);
        tap(withText(leaf, PRESS_HERE));
        waitFor(() -> shownText(leaf).contains(text));
    }

    /**
     * Binds the named leaf's holder to the item at the position and lets its reply in, binds it there
     * again with that reply held back, then to its own item, whose reply comes first.
     */
    private static void lateReplyIsDropped(PortalServer other, RecyclerView list, String name, int position) throws Exception {
        View leaf = row(list, name);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(leaf);
        String shown = shownText(leaf);
        // Binding to the other item and settling lets that item's reply fill the row.
        list.getAdapter().onBindViewHolder(holder, position);
        settle();
        // Under the lock, the request for the other item goes to the class portal and is held. The
        // rebind to the row's own position asks the second portal, which answers before the held
        // reply.
        whileHeld(portal, () -> true, () -> {
            back();
            list.getAdapter().onBindViewHolder(holder, position);
            System.setProperty("portal.url", "http://localhost:" + other.port() + "/");
            list.getAdapter().onBindViewHolder(holder, holder.getAdapterPosition());
            waitFor(() -> shownText(leaf).equals(shown));
        });
        // Lets the held reply in. The row must still show what it showed before.
        settle();
        assertEquals(shown, shownText(leaf));
    }

    private static String stub(String file) throws Exception {
        return Files.readString(Paths.get("stubs/portal/data", file));
    }

    /** The next activity the app started, from an activity or the application context. */
    private static Intent started() {
        // Unlike nextStarted, this fails the test when nothing was started.
        Intent intent = nextStarted();
        assertTrue("no activity started", intent != null);
        return intent;
    }
}
