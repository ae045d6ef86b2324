package org.torveren.cityportal.omg;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, against the portal named by the portal.url setting, and
 * prints what the home screen shows once its replies have come (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The LAUNCHER activity of the manifest, started with the launcher's intent. */
    public static AppCompatActivity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends AppCompatActivity> activity = Class.forName(launcher.activityInfo.name).asSubclass(AppCompatActivity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        AppCompatActivity activity = launch();
        PortalTest.waitFor(() -> PortalTest.shownText(activity.findViewById(R.id.content_frame)).contains("रु."));
        System.out.println(activity.getSupportActionBar().getTitle());
        System.out.println(PortalTest.shownText(activity.findViewById(R.id.content_frame)));
    }
}
