package com.torsarel.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Every setter uses commit(), which writes synchronously on the calling thread. Switching to
 * apply() would make the writes asynchronous.
 */
@SuppressLint("ApplySharedPref")
public class UserPrefUtils {

    /**
     * These strings are the stored key names. Renaming any of them, including "token" and
     * "kiosker", leaves values already saved under the old key unread.
     */
    private static final String PREF_DEVICE_TOKEN = "token";
    private static final String PREF_USER_ID = "pref_user_id";
    private static final String PREF_DEVICE_ID = "pref_device_id";
    private static final String PREF_EXTERNAL_STORAGE_PATH = "storage_path";
    private static final String PREF_PASSCODE = "kiosker";

    /**
     * Gets the user id.
     * <p>
     * This method takes 1 parameter such as @{@link Context}
     *
     * @param context context of the requested class.
     */
    public static String getActiveUserID(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when no user id has been stored.
        return sp.getString(PREF_USER_ID, "");
    }

    /**
     * Sets the user id to local storage.
     * <p>
     * This method takes 2 parameters such as @{@link Context},
     *
     * @param context context of the requested class.
     * @param userID  user id.
     */
    public static void setActiveUserID(Context context, String userID) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Storing null removes the key, so the next read returns the empty default.
        sp.edit().putString(PREF_USER_ID, userID).commit();
    }

    /**
     * Gets the device id.
     * <p>
     * This method takes 1 parameter such as @{@link Context}
     *
     * @param context context of the requested class.
     */
    public static String getDeviceID(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(PREF_DEVICE_ID, "");
    }

    /**
     * Sets the device id to local storage.
     * <p>
     * This method takes 2 parameters such as @{@link Context},
     *
     * @param context context of the requested class.
     * @param deviceID device id.
     */
    public static void setDeviceID(Context context, String deviceID) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(PREF_DEVICE_ID, deviceID).commit();
    }

    public static String getExternalStoragePath(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(PREF_EXTERNAL_STORAGE_PATH, "");
    }

    public static void setExternalStoragePath(Context context, String path) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(PREF_EXTERNAL_STORAGE_PATH, path).commit();
    }

    public static String getPasscode(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to "0000" until a passcode has been saved.
        return sp.getString(PREF_PASSCODE, "0000");
    }

    public static void setPasscode(Context context, String code) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(PREF_PASSCODE, code).commit();
    }


    public static String getDeviceToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_DEVICE_TOKEN, "");
    }

    public static void setDeviceToken(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_DEVICE_TOKEN, token).commit();    }

    /**
     * Gets the default shared preferences.
     * <p>
     * This method takes 1 parameter such as @{@link Context},
     *
     * @param ctx context of the requested class.
     */
    public static SharedPreferences getPreference(Context ctx) {
        // This is the same default file every getter and setter here uses, so edits made through
        // it are seen by them.
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }
}
