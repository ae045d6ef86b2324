package org.torveren.cityportal.omg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.torveren.cityportal.omg.Activities.NewsNoticesDetailActivity;
import org.torveren.cityportal.portal.PortalServer;

/** The drawer's download_data: the groups of R.array.download_list fetched into ApiHelper's cache. */
public class OfflineDownloadTest extends PortalTest {

    private static final String FINISHED = "डाउनलोड सम्पन्न";

    @Test
    public void tickedGroupsAreDownloadedAndShownWithoutANetwork() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch();
        download(activity, 5, 3);
        waitFor(() -> FINISHED.equals(title()));
        assertEquals("CHANNEL_ID", notification().getChannelId());
        assertNotNull(notificationManager().getNotificationChannel("CHANNEL_ID"));

        network(false);
        select(activity, R.id.newsNotices);
        View screen = activity.findViewById(R.id.content_frame);
        waitFor(() -> shownText(screen).contains("सरसफाई अभियान सम्पन्न"));
        RecyclerView news = activity.findViewById(R.id.rvNewsNotices);
        news.findViewHolderForAdapterPosition(1).itemView.performClick();
        NewsNoticesDetailActivity detail = (NewsNoticesDetailActivity) open(shadowOf(activity).getNextStartedActivity());
        waitFor(() -> shownText(detail.findViewById(R.id.tvNewsTitleDesc)).contains("सरसफाई अभियान सम्पन्न"));
        select(activity, R.id.service);
        waitFor(() -> shownText(screen).contains("घर-जग्गा"));
    }

    @Test
    public void downloadNeedsANetworkAndCancelStartsNothing() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch();
        network(false);
        select(activity, R.id.download_data);
        assertTrue(shownText(activity.findViewById(android.R.id.content)).contains("कृपया डाउनलोड गर्न इन्टरनेटमा जडान गर्नुहोस्"));
        assertNull(ShadowDialog.getLatestDialog());

        network(true);
        select(activity, R.id.download_data);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(8, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 5, 5);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertNull(notification());
    }

    /**
     * Each group on its own finishes the notification once all its requests have come back: no
     * reply comes after it (a late one would put the progress bar back).
     */
    @Test
    public void eachGroupFinishesOnlyWhenAllItsRequestsHaveComeBack() throws Exception {
        for (int group = 0; group < 8; group++) {
            MainActivity activity = (MainActivity) StartApp.launch();
            download(activity, group);
            waitFor(() -> FINISHED.equals(title()));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("group " + group, FINISHED, title());
            assertEquals("group " + group, 0, notification().extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        }

        // News: once the list has come, its detail requests keep the notification going while the
        // portal holds them back (the stand-in answers under its own lock). The app handles the
        // list only while the main looper runs, here under that lock, and counts it in the progress.
        MainActivity activity = (MainActivity) StartApp.launch();
        download(activity, 5);
        boolean listHandled = false;
        for (int tries = 0; !listHandled; tries++) {
            assertTrue("timed out", tries < 1000);
            synchronized (portal) {
                shadowOf(Looper.getMainLooper()).idle();
                listHandled = notification().extras.getInt(Notification.EXTRA_PROGRESS) > 0;
                for (int i = 0; listHandled && i < 20; i++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals("डाउनलोड सुरु", title());
            }
            Thread.sleep(10);
        }
        waitFor(() -> FINISHED.equals(title()));
    }

    /** The profile group fetches the members' images into Glide's cache. */
    @Test
    public void profileGroupKeepsTheMemberImages() throws Exception {
        // Glide keeps its instance, the application's request manager and the disk cache in the
        // first test's folder as statics across tests: this test gets its own.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        manager.setAccessible(true);
        manager.set(RequestManagerRetriever.get(), null);
        Field disk = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        disk.setAccessible(true);
        disk.set(null, null);
        MainActivity activity = (MainActivity) StartApp.launch();
        download(activity, 0);
        File cache = Glide.getPhotoCacheDir(activity);
        waitFor(() -> cache.list((dir, name) -> name.endsWith(".0")).length > 0);
    }

    /** Error replies to the lists of the profile, projects, services, resources and news groups end them. */
    @Test
    public void errorRepliesToTheListsEndTheirGroups() throws Exception {
        PortalServer bare = portalWith("profiles.json", null, "projects.json", null, "trees.json", null, "newsnotices.json", null);
        try {
            download((MainActivity) StartApp.launch(), 0, 2, 3, 4, 5);
            waitFor(() -> FINISHED.equals(title()));
        } finally {
            back();
            bare.stop();
        }
    }

    /** A second run in the same activity starts afresh, and the base map region is made once. */
    @Test
    public void secondRunStartsAfreshAndTheBaseMapIsMadeOnce() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch();
        download(activity, 2, 6);
        waitFor(() -> FINISHED.equals(title()));
        assertEquals(1, ShadowLog.getLogsForTag("Basemap Download").size());

        download(activity, 6);
        assertEquals("डाउनलोड सुरु", title());
        Bundle extras = notification().extras;
        assertTrue(extras.toString(), extras.getInt(Notification.EXTRA_PROGRESS) < extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        waitFor(() -> FINISHED.equals(title()));
        assertEquals(1, ShadowLog.getLogsForTag("Basemap Download").size());
    }

    /** Ticks the groups in the drawer's download dialog and presses Download. */
    private static void download(MainActivity activity, int... groups) {
        select(activity, R.id.download_data);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int group : groups) {
            dialog.getListView().performItemClick(null, group, group);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click, and no reply that it asks for.
        while (dialog.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification notification() {
        return shadowOf(notificationManager()).getNotification(1);
    }

    private static String title() {
        return String.valueOf(notification().extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
