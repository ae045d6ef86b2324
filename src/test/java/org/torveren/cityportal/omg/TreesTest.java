package org.torveren.cityportal.omg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.torveren.cityportal.omg.Activities.TreeCommentActivity;

/** Services and resources trees (jobs 10 and 11): folders, leaves' details, files and comments. */
public class TreesTest extends PortalTest {
    private static final String PRESS_HERE = "थप विवरणका लागि यहाँ थिच्नुहोस्";

    @Test
    public void servicesTreeOpensFolderThenChildFolder() throws Exception {
        AppCompatActivity main = drawer(R.id.service);
        assertEquals(main.getString(R.string.services), main.getSupportActionBar().getTitle());
        View tree = main.findViewById(R.id.rv_tree);
        waitFor(() -> shownText(tree).contains("व्यवसाय दर्ता"));
        // A folder shows its description and opens on a tap; a leaf shows its serial and collapsed detail.
        assertTrue(shownText(row(tree, "व्यक्तिगत")).contains("व्यक्तिगत घटना दर्ता तथा सिफारिसहरू"));
        assertEquals("२.   \nव्यवसाय दर्ता\n" + PRESS_HERE + "\n", shownText(row(tree, "व्यवसाय दर्ता")));

        tap(row(tree, "व्यक्तिगत"));
        AppCompatActivity folder = open(started());
        assertEquals("व्यक्तिगत", folder.getTitle());
        View children = folder.findViewById(R.id.rv_childs);
        waitFor(() -> shownText(children).contains("नागरिकता"));
        assertEquals("१.   \nजन्म दर्ता\n" + PRESS_HERE + "\n", shownText(row(children, "जन्म दर्ता")));

        tap(row(children, "नागरिकता"));
        AppCompatActivity grandchildren = open(started());
        assertEquals("नागरिकता", grandchildren.getTitle());
        View rows = grandchildren.findViewById(R.id.rv_childs);
        waitFor(() -> shownText(rows).contains("२.   \nनागरिकता प्रतिलिपि सिफारिस\n" + PRESS_HERE));
        assertTrue(shownText(rows).contains("१.   \nनागरिकता सिफारिस\n" + PRESS_HERE));
    }

    @Test
    public void serviceLeafShowsProcedureDocumentsAndFilesInTreeAndFolder() throws Exception {
        AppCompatActivity main = StartApp.launch();
        View home = main.findViewById(R.id.content_frame);
        waitFor(() -> shownText(home).contains(main.getString(R.string.services)));
        tap(withText(home, main.getString(R.string.services)));
        View tree = main.findViewById(R.id.rv_tree);
        waitFor(() -> shownText(tree).contains("व्यवसाय दर्ता"));

        // A top-level leaf (TreeAdapter): procedure and required documents each in their own list.
        View leaf = row(tree, "व्यवसाय दर्ता");
        tap(withText(leaf, PRESS_HERE));
        waitFor(() -> shownText(leaf).contains("व्यवसाय-दर्ता-फाराम.pdf"));
        assertEquals("१.  \nदर्ता फाराम भर्ने\n२.  \nशुल्क तिर्ने\n३.  \nप्रमाणपत्र लिने\n", shownText(leaf.findViewById(R.id.rv_support_doc)));
        assertEquals("१.  \nनागरिकता प्रतिलिपि\n२.  \nघरभाडा सम्झौता\n", shownText(leaf.findViewById(R.id.rv_support_doc_detail)));
        assertTrue(shownText(leaf).contains("प्रमाणपत्र लिने\nआवश्यक कागजातहरू\n१.  \nनागरिकता प्रतिलिपि\n"));
        assertTrue(shownText(leaf).contains("सेवा शुल्क\nरु. १०००\nसेवा प्रदान गर्ने कार्यालय\nनगरपालिका कार्यालय\n"));
        tap(withText(leaf, "व्यवसाय-दर्ता-फाराम.pdf"));
        Intent pdf = started();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(System.getProperty("portal.url") + "api/v1/cms/media/7f3a9c1e5b20", pdf.getStringExtra("data"));
        assertEquals("व्यवसाय-दर्ता-फाराम.pdf", pdf.getStringExtra("url"));

        // A leaf in a folder (ChildAdapter), and one without files.
        tap(row(tree, "घर-जग्गा"));
        View children = open(started()).findViewById(R.id.rv_childs);
        waitFor(() -> shownText(children).contains("जग्गा मूल्यांकन सिफारिस"));
        View land = row(children, "जग्गा मूल्यांकन सिफारिस");
        tap(withText(land, PRESS_HERE));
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
        tap(withText(leaf, "प्रतिक्रियाहरू"));
        Intent intent = started();
        assertEquals("svc-birth", intent.getStringExtra("id"));
        assertEquals("services", intent.getStringExtra("type"));

        AppCompatActivity comments = open(intent);
        View list = comments.findViewById(R.id.rvCommentsTree);
        waitFor(() -> shownText(list).contains("फाराम अनलाइन पनि राख्नुहोस्।"));
        assertTrue(shownText(row(list, "सेवा छिटो पाइयो।")).startsWith("ह\nहरि अधिकारी\n"));

        Dialog dialog = commentDialog(comments, "सीता", "");
        assertTrue(dialog.isShowing());
        assertEquals("कृपया आफ्नो प्रतिक्रिया लेख्नुहोस्", snackbar(comments));
        ((EditText) dialog.findViewById(R.id.et_userComment)).setText("समय अझै घटाउनुहोस्।");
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
        assertEquals("२.   \nनागरिक वडापत्र\nनगरपालिकाबाट पाइने सेवा, लाग्ने शुल्क र समय।\nकागजातहरू\n१.  \nनागरिक-वडापत्र.pdf\nप्रतिक्रियाहरू\n",
                shownText(row(tree, "नागरिक वडापत्र")));

        tap(row(tree, "नीति तथा कार्यक्रम"));
        View children = open(started()).findViewById(R.id.rv_childs);
        waitFor(() -> shownText(children).contains("अनुसूची.pdf") && shownText(children).contains("बजेट-वक्तव्य-२०७५-७६.pdf"));
        assertTrue(shownText(row(children, "नीति तथा कार्यक्रम २०७५/७६")).contains("नगर सभाबाट पारित नीति तथा कार्यक्रम।\nकागजातहरू\n१.  \nनीति-तथा-कार्यक्रम-२०७५-७६.pdf\n२.  \nअनुसूची.pdf\n"));
        View speech = row(children, "बजेट वक्तव्य २०७५/७६");
        assertTrue(shownText(speech).contains("बजेट वक्तव्य २०७५/७६\nकुनै विवरण उपलब्ध छैन।\nकागजातहरू\n"));
        tap(withText(speech, "बजेट-वक्तव्य-२०७५-७६.pdf"));
        assertEquals(System.getProperty("portal.url") + "api/v1/cms/media/7f3a9c1e5b20", started().getStringExtra("data"));

        tap(withText(speech, "प्रतिक्रियाहरू"));
        Intent intent = started();
        assertEquals("res-budget-speech", intent.getStringExtra("id"));
        assertEquals("resources", intent.getStringExtra("type"));
        AppCompatActivity comments = open(intent);
        View empty = comments.findViewById(R.id.tv_empty_view_cmnt);
        waitFor(() -> shownText(empty).equals(main.getString(R.string.no_comments) + "\n"));
        commentDialog(comments, "", "वक्तव्य सरल भाषामा छ।");
        View list = comments.findViewById(R.id.rvCommentsTree);
        waitFor(() -> shownText(list).contains("वक्तव्य सरल भाषामा छ।"));
        assertTrue(shownText(list).contains("अज्ञात\n"));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void errorReplyForALeafShowsTheConnectionSnackbar() throws Exception {
        // The tree names a service the portal has no detail for: its reply is a 404 with no body.
        AppCompatActivity main = drawer(R.id.service);
        View tree = main.findViewById(R.id.rv_tree);
        waitFor(() -> shownText(tree).contains("घरबहाल कर दर्ता"));
        tap(withText(row(tree, "घरबहाल कर दर्ता"), PRESS_HERE));
        waitFor(() -> !snackbar(main).isEmpty());
        assertEquals(main.getString(R.string.connection_error), snackbar(main));
    }

    @Test
    public void aCommentThePortalRefusesOrCannotTakeShowsTheConnectionSnackbar() throws Exception {
        // The portal has no service svc-rent-tax: it answers a comment on it with a 404.
        AppCompatActivity refused = open(new Intent(RuntimeEnvironment.getApplication(), TreeCommentActivity.class)
                .putExtra("id", "svc-rent-tax").putExtra("type", "services"));
        settle();
        commentDialog(refused, "सीता", "कर कहाँ तिर्ने?");
        waitFor(() -> !snackbar(refused).isEmpty());
        assertEquals(refused.getString(R.string.connection_error), snackbar(refused));

        AppCompatActivity lost = open(new Intent(RuntimeEnvironment.getApplication(), TreeCommentActivity.class)
                .putExtra("id", "svc-birth").putExtra("type", "services"));
        settle();
        silentPortal().close();
        try {
            commentDialog(lost, "सीता", "कर कहाँ तिर्ने?");
            waitFor(() -> !snackbar(lost).isEmpty());
        } finally {
            back();
        }
        assertEquals(lost.getString(R.string.connection_error), snackbar(lost));
    }

    /** Opens the comment dialog, fills it and submits it. */
    private static Dialog commentDialog(AppCompatActivity comments, String name, String comment) {
        tap(comments.findViewById(R.id.tvLeaveCmntTree));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_userName)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_userComment)).setText(comment);
        tap(dialog.findViewById(R.id.tvSubmitCmnt));
        return dialog;
    }

    /** The next activity the app started, from an activity or the application context. */
    private static Intent started() {
        Intent intent = nextStarted();
        assertTrue("no activity started", intent != null);
        return intent;
    }
}
