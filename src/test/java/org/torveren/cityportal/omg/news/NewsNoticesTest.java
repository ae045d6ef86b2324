/*
 * Robolectric tests of the news list, a notice's detail screen and the PDF viewer it opens, run
 * with the default time zone set to Kathmandu. Rows are reached through openNewsList, which opens
 * the list from the drawer and waits for at least two rows; tapRow and tapDocument then follow the
 * intent each tap started. PDFs are read through ShadowPdfRenderer, set on the class, which takes
 * page sizes from the file and draws nothing. The last test has no assertions and passes as long
 * as a late failure does not throw.
 */
package org.torveren.cityportal.omg.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;


import java.net.ServerSocket;
import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.torveren.cityportal.omg.Activities.NewsNoticesDetailActivity;
import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.PdfActivity;
import org.torveren.cityportal.omg.PortalTest;
import org.torveren.cityportal.omg.R;
import org.torveren.cityportal.omg.StartApp;

/** News list and notice detail (job 8) and documents (job 9), on a device in Nepal's time zone. */
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class NewsNoticesTest extends PortalTest {
    // The default zone in force before each test, put back afterwards so that later tests' times
    // are not shifted.
    private TimeZone zone;

    @Before
    public void inNepal() {
        zone = TimeZone.getDefault();
        // Kathmandu is UTC+5:45, so an instant shows 5 hours 45 minutes later than in UTC; every
        // expected time below assumes this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void newsListOpensANoticeWithItsDocuments() throws Exception {
        RecyclerView list = openNewsList();
        String shown = shownText(list);
        // Each row reads as its number, title, time, date in the Bikram Sambat calendar, then the
        // start of its text.
        assertTrue(shown, shown.contains("१.   \nआर्थिक वर्ष २०७५/७६ को बजेट सार्वजनिक\n११:१५ असार १८, २०७५\nनगर सभाबाट पारित बजेट"));
        // 15 January 2019 is Maghe Sankranti, 1 Magh 2075.
        assertTrue(shown, shown.contains("२.   \nसरसफाई अभियान सम्पन्न\n०२:५० माघ १, २०७५\n"));
        // Only pinned notices show iv_pin: row 0 does and row 1 does not.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_pin).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_pin).getVisibility());
        // Row 3 is not among the bound rows at first. Scrolling and idling the main looper binds
        // it, and scrolling back makes row 0 child 0 again for tapRow.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        shown = shownText(list);
        assertTrue(shown, shown.contains("३.   \nघर नक्सा पास सम्बन्धी सूचना\n११:४५ पुष २६, २०७४\n"));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        Activity detail = tapRow(list, 0);
        // The documents arrive after the detail opens, so the test waits for a .pdf name before
        // reading any field.
        waitFor(() -> shownText(detail.findViewById(R.id.rv_support_doc_news)).contains(".pdf"));
        assertEquals("आर्थिक वर्ष २०७५/७६ को बजेट सार्वजनिक\n", shownText(detail.findViewById(R.id.tvNewsTitleDesc)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_pin_detail).getVisibility());
        assertEquals("११:१५ असार १८, २०७५\n", shownText(detail.findViewById(R.id.tvNewsDateDesc)));
        // The description is HTML loaded into a WebView, so it is checked as the raw data last
        // loaded rather than as shown text.
        assertEquals("<p>नगर सभाबाट पारित बजेट तथा कार्यक्रम सार्वजनिक गरिएको छ।</p>",
                shadowOf((WebView) detail.findViewById(R.id.tvNewsDescDetail)).getLastLoadData().data);
        // This notice has no images, so the photo area is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_photos).getVisibility());
        assertEquals("१.  \nबजेट-२०७५-७६.pdf\n", shownText(detail.findViewById(R.id.rv_support_doc_news)));

        // The document tap starts PdfActivity with the download URL built from the file's hash
        // under data and the file name under url.
        Intent pdf = tapDocument(detail, 0);
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(Utils.getImageDownloadUrl("7f3a9c1e5b20"), pdf.getStringExtra("data"));
        assertEquals("बजेट-२०७५-७६.pdf", pdf.getStringExtra("url"));
    }

    @Test
    public void noticeImagesSlideAndOpenFullScreen() throws Exception {
        // Row 1 is the notice with two images, no documents and no pin.
        Activity detail = tapRow(openNewsList(), 1);
        ViewPager slider = pager(detail.findViewById(R.id.slider_news));
        waitFor(() -> slider.getChildCount() > 0);
        assertEquals("सरसफाई अभियान सम्पन्न\n", shownText(detail.findViewById(R.id.tvNewsTitleDesc)));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_pin_detail).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_supportingdocs).getVisibility());
        assertEquals(2, slider.getAdapter().getCount());

        // Tapping a slide opens a dialog whose own slider holds the same two images.
        slider.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewPager full = pager(dialog.findViewById(R.id.sliderImage));
        assertEquals(2, full.getAdapter().getCount());
        // The full-screen slider stays on the image in view, as the page's slider does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Six seconds pass on the main looper in all, and the full-screen pager must still be on
        // item 0 afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, full.getCurrentItem());
        dialog.findViewById(R.id.ib_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void documentRowShowsTheDocumentsPages() throws Exception {
        // The detail opened as the app's notification start opens it.
        Activity detail = Robolectric.buildActivity(NewsNoticesDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsNoticesDetailActivity.class).putExtra("newsId", "n3")).setup().get();
        waitFor(() -> shownText(detail.findViewById(R.id.rv_support_doc_news)).contains(".pdf"));
        // The image entry's hidden row, bound again to the PDF entry as a recycled row is, shows it.
        RecyclerView docs = detail.findViewById(R.id.rv_support_doc_news);
        RecyclerView.ViewHolder imageRow = docs.findViewHolderForAdapterPosition(1);
        docs.getAdapter().onBindViewHolder(imageRow, 0);
        // Equal text shows that binding position 0 to the hidden row undid whatever hid it.
        assertEquals(shownText(docs.getChildAt(0)), shownText(imageRow.itemView));
        PdfActivity pdf = (PdfActivity) open(tapDocument(detail, 0));
        ViewGroup pages = pdf.findViewById(R.id.ll_pdf_pages);
        // The wait ends on either a page or a snackbar, so a failure also stops it and is then
        // caught by the checks that follow.
        waitFor(() -> pages.getChildCount() > 0 || !snackbar(pdf).isEmpty());

        assertEquals("मापदण्ड.pdf", pdf.getSupportActionBar().getTitle());
        // An empty snackbar text means no error was shown.
        assertEquals("", snackbar(pdf));
        assertEquals(1, pages.getChildCount());
        // The stand-in's document has one page of 300 x 200 points.
        BitmapDrawable page = (BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable();
        // The page bitmap is the document page's size in points taken one to one: 300 by 200.
        assertEquals(300, page.getBitmap().getWidth());
        assertEquals(200, page.getBitmap().getHeight());
    }

    @Test
    public void missingOrUnreadableItemsShowTheConnectionError() throws Exception {
        String error = RuntimeEnvironment.getApplication().getString(R.string.connection_error);
        Activity notice = Robolectric.buildActivity(NewsNoticesDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsNoticesDetailActivity.class).putExtra("newsId", "n404")).setup().get();
        // n404 is a notice the portal does not have, so the detail shows connection_error instead
        // of its fields.
        waitFor(() -> !snackbar(notice).isEmpty());
        assertEquals(error, snackbar(notice));

        // A document that the portal does not have, and one whose file is an image, not a PDF.
        for (String hash : new String[]{"0000000000", "b81d44e0a6c3"}) {
            PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class)
                    .putExtra("data", Utils.getImageDownloadUrl(hash)).putExtra("url", "नक्सा.pdf")).setup().get();
            waitFor(() -> !snackbar(pdf).isEmpty());
            assertEquals(error, snackbar(pdf));
            // No page view is added when the file can't be opened.
            assertEquals(0, ((ViewGroup) pdf.findViewById(R.id.ll_pdf_pages)).getChildCount());
        }
    }

    /** A failure that comes after the list was left is dropped. */
    @Test
    public void listLeftBeforeItsRequestFailsDropsTheFailure() throws Exception {
        AppCompatActivity main = StartApp.launch();
        // The socket is taken before the list opens and closed only after back has left the list.
        // The list's request therefore fails after the list is gone, and settle lets that failure
        // arrive.
        ServerSocket silent = silentPortal();
        try {
            select(main, R.id.newsNotices);
            main.onBackPressed();
            silent.close();
            settle();
        } finally {
            // back is in finally, so it runs even if selecting or settling throws.
            back();
        }
    }

    /** The news list, opened from the drawer once its rows are shown. */
    private RecyclerView openNewsList() throws Exception {
        AppCompatActivity main = drawer(R.id.newsNotices);
        // The list view may not exist yet when the drawer returns, so the wait first checks that
        // it is there and then that it has at least two rows, which the tests use as rows 0 and 1.
        waitFor(() -> main.findViewById(R.id.rvNewsNotices) != null
                && ((RecyclerView) main.findViewById(R.id.rvNewsNotices)).getChildCount() > 1);
        assertEquals(main.getString(R.string.news_notices), main.getSupportActionBar().getTitle());
        return main.findViewById(R.id.rvNewsNotices);
    }

    /** Taps a row and opens the activity it started. */
    private Activity tapRow(RecyclerView list, int row) throws Exception {
        list.getChildAt(row).performClick();
        // The row's context is the main activity, whose shadow records the intent the tap started.
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(NewsNoticesDetailActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Taps a document row of the detail and returns what it started. */
    private static Intent tapDocument(Activity detail, int row) {
        RecyclerView docs = detail.findViewById(R.id.rv_support_doc_news);
        // The click goes to tvDocContent inside the row, and nextStarted returns the intent that
        // click started.
        docs.getChildAt(row).findViewById(R.id.tvDocContent).performClick();
        return nextStarted();
    }

    /** The pager of the slider stand-in's slides. */
    private static ViewPager pager(View slider) {
        // The slider's first child is taken as its ViewPager; the cast fails if that child is
        // anything else.
        return (ViewPager) ((ViewGroup) slider).getChildAt(0);
    }
}
