/*
 * Static helpers shared across screens: activity transition animations, pixel and screen-size
 * math, device identifiers, a package-install intent, user-facing handling of Retrofit errors,
 * naming of connection types and alert dialogs. The methods keep no state, so each call stands
 * alone. getDeviceHeight depends on the private getNavigationBarHeight, and both error handlers
 * end in showToast. Helpers that read the window or telephony service need a live Activity or
 * Context.
 */
package com.torsarel.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.torsarel.R;
import com.torsarel.constants.Constants;
import com.torsarel.helper.MyDialog;
import com.torsarel.network.models.ResponseHandler;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class MiscUtils {

    /**
     * Displays toast to user.
     * <p>
     * This method takes 3 parameters such as @{@link Context}
     *
     * @param ctx    Context of the requested class.
     * @param msg    Message string to be shown in Toast.
     * @param length int value of type of Toast(long/short).
     */
    public static void showToast(Context ctx, @NonNull String msg, int length) {
        // length is expected to be Toast.LENGTH_SHORT or Toast.LENGTH_LONG; the toast is built and
        // shown in one step, so callers keep no handle to cancel it.
        Toast.makeText(ctx, msg, length).show();
    }

    /**
     * Each transition helper must be called right after startActivity or finish to affect that
     * switch. The first resource animates the incoming screen and the second the outgoing one, and
     * no_anim leaves that side still.
     */
    public static void enterWithFadeIn(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.no_anim);
    }

    public static void enterFromLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static void enterFromRight(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void enterFromBottom(Activity activity){
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.no_anim);
    }

    public static void exitWithFadeOut(Activity activity) {
        activity.overridePendingTransition(R.anim.no_anim, R.anim.fade_out);
    }

    public static void exitToBottom(Activity activity) {
        activity.overridePendingTransition(R.anim.no_anim, R.anim.slide_out_bottom);
    }

    public static void exitToLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void exitToRight(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }



    /**
     * Converts dp into px for device view.
     * <p>
     * This method takes 2 parameters such as @{@link Context},
     *
     * @param context context of the requested class.
     * @param dp      value of the dp to convert into px.
     */
    public static float dpToPX(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi divided by the 160 dpi baseline gives the scale, so at 480 dpi, 16 dp becomes
        // 16 × 3 = 48 px; the float result is not rounded.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Gets device metrics object for calculating dimension.
     * <p>
     * This method takes 1 parameter such as @{@link Context}
     *
     * @param context context of the requested class.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        // Fills a fresh metrics object from the default display; heightPixels here leaves out
        // areas the system reserves, such as a navigation bar.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics;
    }

    /**
     * Gets width of the device according to its {@link DisplayMetrics}.
     * <p>
     * This method takes 1 parameter such as @{@link DisplayMetrics}
     *
     * @param displayMetrics device specific display metrics.
     */
    public static int getDeviceWidth(DisplayMetrics displayMetrics) {
        return displayMetrics.widthPixels;
    }

    /**
     * Gets Height of the device according to its {@link DisplayMetrics}, including the navigation bar.
     * <p>
     * This method takes 2 parameters such as @{@link Activity}, @{@link DisplayMetrics}
     *
     * @param activity       activity used to measure the navigation bar.
     * @param displayMetrics device specific display metrics.
     */
    public static int getDeviceHeight(Activity activity, DisplayMetrics displayMetrics) {
        // The height from getDeviceMetrics excludes the navigation bar, so its height is added
        // back; for example, 1794 usable plus a 126 px bar gives 1920.
        return displayMetrics.heightPixels + getNavigationBarHeight(activity);
    }

    private static boolean haveNavigationBar(Activity activity) {
        boolean hasSoftwareKeys = false;

        // Looks up the platform's boolean resource by name. getIdentifier returns 0 when no such
        // resource exists, and the method then reports false.
        int id = activity.getApplicationContext().getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasSoftwareKeys = activity.getApplicationContext().getResources().getBoolean(id);
        }

        return hasSoftwareKeys;
    }

    private static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // getMetrics yields the usable height and getRealMetrics the full panel height. The same
        // object is reused, so usableHeight must be read before the second call overwrites it.
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        int realHeight = metrics.heightPixels;

        // Only a positive gap counts as bar height; when both heights match, 0 is returned.
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }

    /**
     * Validate email address.
     *
     * @param email email address.
     */
    public static boolean isValidMail(String email) {
        // Matches the whole string against the platform email pattern; a null email throws from
        // matcher rather than returning false.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceIMEI(Activity activity) {
        // Returns null when the telephony service is unavailable, and "0" when the service reports
        // a null or empty id. The suppressed lint checks leave it to the caller to already hold
        // the phone-state permission.
        String deviceUniqueIdentifier = null;
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            deviceUniqueIdentifier = tm.getDeviceId();
            if (null == deviceUniqueIdentifier || 0 == deviceUniqueIdentifier.length()) {
                deviceUniqueIdentifier = "0";
            }
        }
        return deviceUniqueIdentifier;
    }

    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 is read. An exception while listing interfaces, or
            // the absence of wlan0, leads to the fixed string at the end, while a wlan0 without a
            // hardware address yields an empty string.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder macAddress = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits followed by a colon, so bytes
                    // 0x1A and 0x2B give "1A:2B:", and the trailing colon is trimmed below.
                    macAddress.append(String.format("%02X:", b));
                }

                if (macAddress.length() > 0) {
                    macAddress.deleteCharAt(macAddress.length() - 1);
                }
                return macAddress.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static void installPackage(Activity ctx) {
        // Grants the installer read access to the FileProvider content URI and asks for a result,
        // which returns to the activity's onActivityResult under
        // Constants.REQUEST_CODE_INSTALL_APP.
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setDataAndType(FileProvider.getUriForFile(ctx, "your.application.package.fileprovider", new File("/path/to/your/apk")), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        ctx.startActivityForResult(intent, Constants.REQUEST_CODE_INSTALL_APP);
    }

    public static void handleResponseError(Context context, Response<ResponseHandler> response) {
        // Only 404 and 500 get their own message; any other code, including a success code if one
        // is passed, falls to "unknown error".
        int statusCode = response.code();
        switch (statusCode) {
            case 404:
                showToast(context, "not found", Toast.LENGTH_SHORT);
                break;

            case 500:
                showToast(context, "server broken", Toast.LENGTH_SHORT);
                break;

            default:
                showToast(context, "unknown error", Toast.LENGTH_SHORT);
                break;
        }
    }

    public static void handleResponseError(Context context, Throwable throwable) {
        // Retrofit reports network failures such as timeouts or lost connections as IOException,
        // so the user is told to retry. Any other throwable gets a different message, and the "1:"
        // and "2:" log prefixes tell the two branches apart.
        if (throwable instanceof IOException) {
            Log.e("Retrofit Error", "1: "+throwable.getMessage());
            showToast(context, "Something wrong! Please try again later :(", Toast.LENGTH_SHORT);
        } else {
            Log.e("Retrofit Error", "2: "+throwable.getMessage());
            showToast(context, "Something wrong! Please inform admin", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Takes a ConnectivityManager type and a TelephonyManager subtype, and WiFi ignores the
     * subtype. For example, (TYPE_MOBILE, NETWORK_TYPE_LTE) gives "LTE", while any other type or
     * unlisted subtype gives "Unknown".
     */
    public static String getConnectionType(int type, int subType) {
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "WiFi";
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "RTT";
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "CDMA";
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return "EDGE";
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "EHRPD";
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "EVDO_0";
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return "EVDO_A";
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return "EVDO_B";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return "GPRS";
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return "HSDPA";
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return "HSPA";
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "HSPAP";
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return "HSUPA";
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "IDEN";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "LTE";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return "UMTS";
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return "Unknown";
                default:
                    return "Unknown";
            }
        } else return "Unknown";
    }


    public static void showSingleButtonAlertWindow(int type, Activity activity, String title, String message, @NonNull String btnTextOK, final View.OnClickListener okClickListener) {
        // Builds the dialog and shows it at once, so the activity must still be running. The type,
        // texts and listener go to MyDialog unchanged.
        MyDialog dialog = new MyDialog(activity, type, title, message, btnTextOK, okClickListener);
        dialog.show();
    }

    public static void showDoubleButtonAlertWindow(int type, Activity activity, String title, String message, @NonNull String btnTextOK, @NonNull String btnTextCancel, final View.OnClickListener okClickListener, final View.OnClickListener cancelClickListener) {
        // Same flow as the single-button version, adding the cancel text and its listener.
        MyDialog dialog = new MyDialog(activity, type, title, message, btnTextOK, btnTextCancel, okClickListener, cancelClickListener);
        dialog.show();
    }
}
