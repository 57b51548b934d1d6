/*
 * Wraps runtime permission checks for one activity behind callbacks. If the permission is already
 * granted, the callback answers at once. Otherwise the callback is parked under the permission's
 * request code and the system dialog is shown. The activity must pass its
 * onRequestPermissionsResult to this same instance, which finds the parked callback by code,
 * removes it and reports whether the first result was a grant. It also reports whether the app's
 * device admin receiver is active.
 */
package com.torsarel.helper;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.torsarel.receivers.KioskAdminReceiver;

/**
 * Runtime permission checks for one activity. A check that has to ask waits for the answer, which
 * the activity hands on through onRequestPermissionsResult.
 */
public class CheckPermissionUtil {

    public interface Callback {
        void onResult(Boolean granted);
    }

    /**
     * Each permission has its own code, so an answer reaches the right parked callback. The codes
     * must not clash with other requests the activity routes here.
     */
    private static final int REQ_WRITE_SD = 101;
    private static final int REQ_CONTACTS = 102;
    private static final int REQ_LOCATION = 103;
    private static final int REQ_CAMERA = 104;

    private static CheckPermissionUtil sInstance;
    private final Activity activity;
    private final SparseArray<Callback> pending = new SparseArray<>();

    private CheckPermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public static synchronized CheckPermissionUtil getInstance(Activity activity) {
        // A different activity gets a fresh instance, which drops any callbacks still parked for
        // the previous one.
        if (sInstance == null || sInstance.activity != activity) {
            sInstance = new CheckPermissionUtil(activity);
        }
        return sInstance;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkWriteSd(Callback callback) {
        check(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQ_WRITE_SD, callback);
    }

    public void checkContacts(Callback callback) {
        check(Manifest.permission.READ_CONTACTS, REQ_CONTACTS, callback);
    }

    public void checkLocation(Callback callback) {
        check(Manifest.permission.ACCESS_FINE_LOCATION, REQ_LOCATION, callback);
    }

    public void checkCamera(Callback callback) {
        check(Manifest.permission.CAMERA, REQ_CAMERA, callback);
    }

    private void check(String permission, int requestCode, Callback callback) {
        if (hasPermission(permission)) {
            callback.onResult(true);
        } else {
            // A second check for the same permission before the answer replaces the earlier
            // callback, so only the latest one hears the result.
            pending.put(requestCode, callback);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Answers the check that asked with this request code, if any.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Callback callback = pending.get(requestCode);
        if (callback != null) {
            pending.remove(requestCode);
            // An empty result array, given when the request is interrupted, counts as a denial.
            callback.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public boolean isDeviceAdmin() {
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // A missing DevicePolicyManager counts as not admin.
        return dpm != null && dpm.isAdminActive(new ComponentName(activity, KioskAdminReceiver.class));
    }
}
