package org.torveren.cityportal.omg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
}
