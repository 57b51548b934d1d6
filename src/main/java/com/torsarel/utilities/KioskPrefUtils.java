package com.torsarel.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * This class provides methods to receive and set the current state of the kiosk mode.
 */
@SuppressLint("ApplySharedPref")
public class KioskPrefUtils {

    /**
     * Key in the default shared preferences. Anything reading the kiosk state directly must use
     * the same file and key.
     */
    public static final String PREF_KIOSK_MODE = "pref_kiosk_mode";


    /**
     * Check if the kiosk mode is currently active.
     *
     * @param context The current context
     * @return <code>true</code> if the kiosk mode is active, <code>false</code> if the kiosk mode
     * is not active
     */
    public static boolean isKioskModeActive(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads as inactive when the flag was never written.
        return prefs.getBoolean(PREF_KIOSK_MODE, false);
    }

    /**
     * Set if the kiosk mode is active or not.
     *
     * @param context  The current context
     * @param isActive <code>true</code> if the kiosk mode should be active,
     *                 <code>false</code> if the kiosk mode should not be active
     */
    public static void setKioskModeActive(Context context, boolean isActive) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the new state is stored before this returns. The
        // class-level suppression silences lint's apply suggestion.
        prefs.edit().putBoolean(PREF_KIOSK_MODE, isActive).commit();
    }

    public static SharedPreferences getPreference(Context ctx) {
        // Returns the same default file that holds the kiosk flag.
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }
}
