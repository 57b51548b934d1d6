/*
 * Gets the launch intent from the package manager and loads the named class by reflection. It then
 * brings the activity up and hands the decor view to print, which walks the view tree recursively.
 */
package com.torsarel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's host (see README): starts the manifest's launcher activity under
 * Robolectric and prints what its screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Returns null if the manifest declares no launcher activity, and the next line then fails
        // with a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Prints null for the server when the kiosk.socket.url property is not set.
        System.out.println("Screen of " + launcher.getSimpleName() + " (server " + System.getProperty("kiosk.socket.url") + "):");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children, even children that are
        // marked visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button extends TextView, so button captions print as well; views with empty text are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
