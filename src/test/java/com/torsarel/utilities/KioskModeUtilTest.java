/*
 * Checks KioskModeUtil against shadowed system services. As device owner, applying the device
 * policy sets user restrictions and adds one overlay window, and cancelling undoes both. Without
 * admin rights nothing happens. The launcher chooser path disables FakeHome and checks the
 * preferred home activity.
 */
package com.torsarel.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.UserManager;
import android.view.View;
import android.view.WindowManager;

import com.torsarel.receivers.KioskAdminReceiver;
import com.torsarel.ui.home.FakeHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KioskModeUtilTest {

    private Activity activity;
    private UserManager userManager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        userManager = (UserManager) activity.getSystemService(Context.USER_SERVICE);
    }

    /**
     * Lists the views added through the application context's window manager, which the shadow
     * records; counts taken before a call keep the comparison independent of windows already open.
     */
    private List<View> overlays() {
        WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    @Test
    public void devicePolicyIsAppliedAndCancelledAsDeviceOwner() {
        DevicePolicyManager policyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(activity, KioskAdminReceiver.class);
        // The receiver is made both active admin and device owner, the conditions under which the
        // test expects the policy to take effect.
        shadowOf(policyManager).setActiveAdmin(admin);
        shadowOf(policyManager).setDeviceOwner(admin);
        int windows = overlays().size();

        KioskModeUtil.applyDevicePolicy(activity);
        assertTrue(userManager.hasUserRestriction(UserManager.DISALLOW_FACTORY_RESET));
        assertTrue(userManager.hasUserRestriction(UserManager.DISALLOW_USER_SWITCH));
        assertEquals(windows + 1, overlays().size());
        // The new overlay is the one at index windows, added after the views counted before.
        WindowManager.LayoutParams overlay = (WindowManager.LayoutParams) overlays().get(windows).getLayoutParams();
        // TYPE_APPLICATION_OVERLAY is the platform's window type for drawing over other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, overlay.type);

        KioskModeUtil.cancelDevicePolicy(activity);
        assertFalse(userManager.hasUserRestriction(UserManager.DISALLOW_FACTORY_RESET));
        assertFalse(userManager.hasUserRestriction(UserManager.DISALLOW_USER_SWITCH));
        // Cancelling is expected to remove exactly the window it added, bringing the count back to
        // the baseline.
        assertEquals(windows, overlays().size());
    }

    @Test
    public void devicePolicyNeedsAdminRights() {
        int windows = overlays().size();
        // Without an active admin or device owner, the call is expected to set no restriction and
        // add no window.
        KioskModeUtil.applyDevicePolicy(activity);
        assertFalse(userManager.hasUserRestriction(UserManager.DISALLOW_FACTORY_RESET));
        assertEquals(windows, overlays().size());
    }

    @Test
    public void launcherChooserGoesThroughFakeHome() {
        ComponentName fakeHome = new ComponentName(activity, FakeHome.class);
        PackageManager packageManager = activity.getPackageManager();
        assertFalse(KioskModeUtil.isMyLauncherDefault(activity));

        KioskModeUtil.triggerLauncherChooser(activity);
        // The chooser is a plain MAIN intent with the HOME category, which lets the user pick a
        // home app.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, chooser.getAction());
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        // FakeHome is left disabled after the chooser has been started.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(fakeHome));

        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Making FakeHome the preferred handler of MAIN with HOME is what isMyLauncherDefault is
        // expected to detect.
        packageManager.addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, new ComponentName[]{fakeHome}, fakeHome);
        assertTrue(KioskModeUtil.isMyLauncherDefault(activity));
    }
}
