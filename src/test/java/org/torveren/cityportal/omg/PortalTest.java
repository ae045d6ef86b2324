package org.torveren.cityportal.omg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.portal.PortalServer;

/**
 * Base of the app's tests: the portal stand-in runs in-process on a free port for each test class,
 * and the app is pointed at it through the portal.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {
    protected static PortalServer portal;

    @BeforeClass
    public static void startPortal() throws Exception {
        portal = PortalServer.start(0, Paths.get("stubs/portal/data"));
        System.setProperty("portal.url", "http://localhost:" + portal.port() + "/");
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop();
    }

    /**
     * Runs the main looper until the condition holds: replies come on OkHttp's threads and are
     * posted to it.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until no request is in flight and no reply waits for it. */
    public static void settle() throws Exception {
        Field client = ApiHelper.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Runs the main looper until the condition holds, then runs the step while the server holds
     * back every request made since the last check (it answers under its own lock), so their
     * replies come only after the step.
     */
    public static void whileHeld(Object server, Callable<Boolean> condition, Step step) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            synchronized (server) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    step.run();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** A step of a test. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Starts a portal over a copy of the data set in which each named file has the content that
     * follows its name (null leaves it out), and points the app at it until {@link #back()}.
     */
    public static PortalServer portalWith(String... namesAndContents) throws IOException {
        Path data = Files.createTempDirectory("portal");
        try (Stream<Path> files = Files.list(Paths.get("stubs/portal/data"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                if (f.toString().endsWith(".json")) {
                    Files.copy(f, data.resolve(f.getFileName()));
                }
            }
        }
        for (int i = 0; i < namesAndContents.length; i += 2) {
            Files.deleteIfExists(data.resolve(namesAndContents[i]));
            if (namesAndContents[i + 1] != null) {
                Files.writeString(data.resolve(namesAndContents[i]), namesAndContents[i + 1]);
            }
        }
        PortalServer other = PortalServer.start(0, data);
        System.setProperty("portal.url", "http://localhost:" + other.port() + "/");
        return other;
    }

    /**
     * Points the app at a port that takes connections and answers none: once it is closed, every
     * request made to it fails. Until then {@link #whileHeld} holds them back by its lock.
     */
    public static ServerSocket silentPortal() throws IOException {
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("portal.url", "http://localhost:" + silent.getLocalPort() + "/");
        return silent;
    }

    /** Points the app back at the class's portal. */
    public static void back() {
        System.setProperty("portal.url", "http://localhost:" + portal.port() + "/");
    }

    /** The texts of the shown TextViews under root, one per line. */
    public static String shownText(View root) {
        StringBuilder text = new StringBuilder();
        if (root.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            text.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                text.append(shownText(((ViewGroup) root).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** MainActivity as the launcher starts it, with the drawer item's screen chosen. */
    public static AppCompatActivity drawer(int item) throws Exception {
        AppCompatActivity main = StartApp.launch();
        select(main, item);
        return main;
    }

    /** Chooses the item of the activity's drawer. */
    public static void select(AppCompatActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, from an activity or the application context, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens a started activity as the app would. */
    public static AppCompatActivity open(Intent intent) throws Exception {
        Class<? extends AppCompatActivity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
        AppCompatActivity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the view, or its nearest ancestor that takes taps. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list that shows the given text. */
    public static View row(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            if (withText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in\n" + shownText(list));
    }

    /** The shown text view under root whose text is the given one, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the snackbar shown under the activity's content, or "". */
    public static String snackbar(Activity activity) {
        View text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? "" : shownText(text).trim();
    }
}
