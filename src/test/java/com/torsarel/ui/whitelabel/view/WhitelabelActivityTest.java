/*
 * Installs three launchable apps on the shadow package manager and opens the whitelist screen. It
 * checks that the list shows the apps sorted by label, that tapping a row whitelists the app, and
 * that tapping again removes it, each time with a toast. waitFor lays the list out on every poll,
 * since rows exist only after layout.
 */
package com.torsarel.ui.whitelabel.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WhitelabelActivityTest {

    private RecyclerView list;

    /** Installs a launchable app, as the whitelist screen finds them. */
    public static void install(String packageName, String label) {
        // The label goes in nonLocalizedLabel, which the package manager hands back as the app's
        // label without any string resource.
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        // An activity with a MAIN and LAUNCHER filter is registered so the package shows up among
        // launchable apps; its class name is made up from the package name.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, launcher);
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        Waits.until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return condition.getAsBoolean();
        });
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean checked(int position) {
        return ((CheckBox) row(position).findViewById(R.id.checkBox)).isChecked();
    }

    @Test
    public void tapsWhitelistAndRemoveSortedApps() throws Exception {
        // Installed out of order; the list is expected to read Apple, Mango, zebra by label, with
        // packages following the same order.
        install("com.example.zebra", "zebra");
        install("com.example.apple", "Apple");
        install("com.example.mango", "Mango");
        WhitelabelActivity activity = Robolectric.buildActivity(WhitelabelActivity.class).setup().visible().get();
        list = activity.findViewById(R.id.rv_app_list);
        // Apps are loaded asynchronously, so the list is polled until all three rows are laid out.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Apple", ((TextView) row(0).findViewById(R.id.item_app_label)).getText().toString());
        assertEquals("com.example.mango", ((TextView) row(1).findViewById(R.id.item_app_package)).getText().toString());
        assertEquals("zebra", ((TextView) row(2).findViewById(R.id.item_app_label)).getText().toString());

        // The first tap whitelists Mango, which checks its box and shows a toast with its label.
        row(1).performClick();
        waitFor(() -> checked(1));
        assertEquals("Mango whitelisted.", ShadowToast.getTextOfLatestToast());

        Thread.sleep(600); // past the click throttle
        // A second tap on the same row takes Mango back off the whitelist and clears the box.
        row(1).performClick();
        waitFor(() -> !checked(1));
        assertEquals("Mango remove from whitelist.", ShadowToast.getTextOfLatestToast());
    }
}
