/*
 * Locks a device down for kiosk use and releases it again. applyDevicePolicy and
 * cancelDevicePolicy add or clear the same set of user restrictions through DevicePolicyManager,
 * gated by API level and device admin status. Both also manage a transparent overlay window at the
 * top of the screen that blocks the notification shade. The overlay is held in one static field
 * shared by both paths, so at most one exists at a time. Two further helpers open the home-app
 * chooser and check whether this package is the preferred home app.
 */
package com.torsarel.utilities;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.UserManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.torsarel.helper.CheckPermissionUtil;
import com.torsarel.receivers.KioskAdminReceiver;
import com.torsarel.ui.home.FakeHome;

import java.util.ArrayList;
import java.util.List;

/**
 * This class acts as wrapper around the Android DevicePolicyManager. It provides methods for device policy management
 */
public class KioskModeUtil {

    private static final String TAG = "KioskModeUtil";

    // This StatusBarOverlayView is an invisible view that prevents swiping down the notification bar
    private static StatusBarOverlayView statusbarOverlayView;

    /**
     * Opens the home screen chooser by briefly enabling a fake launcher component.
     */
    public static void triggerLauncherChooser(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        ComponentName fakeLauncherComponentName = new ComponentName(ctx, FakeHome.class);
        // Enabling a second HOME component changes the set of home candidates, so the HOME intent
        // below resolves to a chooser instead of the saved default.
        pm.setComponentEnabledSetting(fakeLauncherComponentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed because ctx may not be an Activity.
        selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(selector);
        // The fake component is disabled again right after startActivity. DONT_KILL_APP keeps this
        // process running across both setting changes.
        pm.setComponentEnabledSetting(fakeLauncherComponentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static boolean isMyLauncherDefault(Context ctx) {
        //Please call this method to check if your app is set to default launcher.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        List<IntentFilter> filters = new ArrayList<>();
        filters.add(filter);
        final String myPackageName = ctx.getPackageName();
        List<ComponentName> activities = new ArrayList<>();
        final PackageManager packageManager = ctx.getPackageManager();
        // The last argument limits results to this package's preferred activities, so any entry
        // returned means a HOME preference points here; an empty list gives false.
        packageManager.getPreferredActivities(filters, activities, ctx.getPackageName());
        for (ComponentName activity : activities) {
            if (myPackageName.equals(activity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static void applyDevicePolicy(Activity context) {
        DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        // addUserRestriction needs API 21, so older versions skip everything, including the
        // overlay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // Without a DevicePolicyManager or device admin status, nothing is applied and no overlay
        // is added.
        if (mDPM == null ||
                !CheckPermissionUtil.getInstance(context).isDeviceAdmin()) {
            return;
        }
        try {
            ComponentName mDeviceAdminComponent = new ComponentName(context, KioskAdminReceiver.class);
            // Each restriction needs the app to be device or profile owner. Otherwise a
            // SecurityException reaches the catch below, and any restrictions added before it stay
            // in place.
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_ADD_USER);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_APPS_CONTROL);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CONFIG_CREDENTIALS);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CONFIG_WIFI);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CONFIG_MOBILE_NETWORKS);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CONFIG_TETHERING);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CONFIG_VPN);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CREATE_WINDOWS);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_FACTORY_RESET);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_INSTALL_APPS);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_MODIFY_ACCOUNTS);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_OUTGOING_CALLS);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_SMS);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_UNINSTALL_APPS);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_USB_FILE_TRANSFER);
            mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_REMOVE_USER);

            // setStatusBarDisabled and DISALLOW_SAFE_BOOT exist from API 23, and the two
            // restrictions below from API 28. The overlay is added on every branch, including the
            // catch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                preventStatusBarExpansion(context);
                mDPM.setStatusBarDisabled(mDeviceAdminComponent, true);
                mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_SAFE_BOOT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CONFIG_LOCATION);
                    mDPM.addUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_USER_SWITCH);
                }
            } else {
                preventStatusBarExpansion(context);
            }
        } catch (SecurityException e) {
            // When the policies cannot be applied, the overlay is still added so the shade stays
            // blocked.
            preventStatusBarExpansion(context);
            Log.e(TAG, "Can't set device owner policy. \nIs the app the device owner?\n=> " + e.getMessage());
        }
    }

    public static void cancelDevicePolicy(Activity context) {
        DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            // Here the admin check sits inside the try, so the catch also covers it.
            if (mDPM == null ||
                    !CheckPermissionUtil.getInstance(context).isDeviceAdmin()) {
                return;
            }

            // Clears the same restrictions that applyDevicePolicy adds, in the same order, so the
            // two lists must be kept in step when either one changes.
            ComponentName mDeviceAdminComponent = new ComponentName(context, KioskAdminReceiver.class);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_ADD_USER);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_APPS_CONTROL);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CONFIG_CREDENTIALS);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CONFIG_WIFI);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CONFIG_MOBILE_NETWORKS);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CONFIG_TETHERING);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CONFIG_VPN);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CREATE_WINDOWS);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_FACTORY_RESET);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_INSTALL_APPS);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_MODIFY_ACCOUNTS);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_OUTGOING_CALLS);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_SMS);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_UNINSTALL_APPS);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_USB_FILE_TRANSFER);
            mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_REMOVE_USER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The overlay is removed on every branch, including the catch, mirroring
                // applyDevicePolicy.
                removeStatusBarOverlay(context);
                mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_SAFE_BOOT);
                mDPM.setStatusBarDisabled(mDeviceAdminComponent, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_USER_SWITCH);
                    mDPM.clearUserRestriction(mDeviceAdminComponent, UserManager.DISALLOW_CONFIG_LOCATION);
                }
            } else {
                removeStatusBarOverlay(context);
            }
        } catch (SecurityException e) {
            removeStatusBarOverlay(context);
            Log.e(TAG, "Can't cancel policy");
        }
    }

    private static void preventStatusBarExpansion(Activity context) {

        // A non-null field means an overlay was created earlier, and returning here keeps a second
        // window from being stacked on it.
        if (statusbarOverlayView != null) { // already active
            return;
        }
        // The overlay window is added through the application context rather than the activity
        // passed in.
        WindowManager manager = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));

        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ERROR draws above the status bar and needs the system alert window
        // permission. From Android 8 apps may only add TYPE_APPLICATION_OVERLAY windows.
        localLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        localLayoutParams.gravity = Gravity.TOP;
        // NOT_FOCUSABLE leaves key input and focus with the app underneath.
        localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |

                // this is to enable the notification to receive touch events
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |

                // Draws over status bar
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 50 scaled pixels, so with a scaledDensity of 2.0 it is 100 px, covering
        // the top strip where a swipe down starts. scaledDensity also follows the user's font
        // scale.
        localLayoutParams.height = (int) (50 * context.getResources().getDisplayMetrics().scaledDensity);
        // TRANSPARENT keeps the overlay invisible while it still receives touches.
        localLayoutParams.format = PixelFormat.TRANSPARENT;

        // The field is set before addView, so from this point the method treats the overlay as
        // active.
        statusbarOverlayView = new StatusBarOverlayView(context);

        if (manager != null) manager.addView(statusbarOverlayView, localLayoutParams);
    }

    private static void removeStatusBarOverlay(Context context) {
        if (statusbarOverlayView != null) { //is active
            WindowManager manager = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
            try {
                // The field is cleared only after a successful removeView. If removeView throws,
                // the field stays set and preventStatusBarExpansion keeps returning early.
                manager.removeView(statusbarOverlayView);
                statusbarOverlayView = null;
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("Tag", "catch excpetion, error during remove ");
            }
        }
    }

    /**
     * An empty ViewGroup that serves as the overlay window's content.
     */
    private static class StatusBarOverlayView extends ViewGroup {

        public StatusBarOverlayView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            Log.v("customViewGroup", "**********Intercepted");
            // Returning true claims every touch that lands inside the overlay, so a swipe started
            // there does not reach the status bar.
            return true;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
        }
    }

}
