/*
 * Robolectric tests that pin down how MiscUtils behaves. Each test drives one helper against a
 * freshly built activity, then reads what the user would see through Robolectric's shadows: the
 * latest dialog, the latest toast or the next activity started for a result. The dialog tests pass
 * in listeners made by record, and these append to the shared clicked list, so an assertion can
 * show which button fired.
 */
package com.torsarel.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.constants.Constants;
import com.torsarel.network.models.ResponseHandler;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class MiscUtilsTest {

    private Activity activity;
    /**
     * The listeners from record fill this list. JUnit makes a new test instance for every test
     * method, so each test starts with an empty list and can compare it whole against List.of.
     */
    private final List<String> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can show dialogs and
        // start other activities for a result.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns a listener that adds the given name on click, so a test can tell which dialog button
     * ran its callback.
     */
    private View.OnClickListener record(String name) {
        return v -> clicked.add(name);
    }

    @Test
    public void singleButtonDialogShowsItsTypeAndCloses() {
        MiscUtils.showSingleButtonAlertWindow(Constants.DIALOG_TYPE_WARNING, activity, "Battery", "Battery low", "OK", record("ok"));
        // getLatestDialog returns the dialog shown most recently, which is the one the line above
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Battery", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("Battery low", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        ImageView icon = dialog.findViewById(R.id.iv_dialog_icon);
        // getCreatedFromResId reports which drawable resource the icon came from, so the warning
        // type is checked by resource id, not by pixels.
        assertEquals(R.drawable.ic_dialog_warning, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // With only one button, the cancel button is hidden, not just left without text.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_cancel).getVisibility());
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals(List.of("ok"), clicked);
        // A click both runs the listener and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void doubleButtonDialogWithoutIcon() {
        MiscUtils.showDoubleButtonAlertWindow(Constants.DIALOG_TYPE_NONE, activity, "Exit", "Leave kiosk mode?",
                "Yes", "No", record("ok"), record("cancel"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // DIALOG_TYPE_NONE hides the icon view entirely rather than showing an empty image.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_dialog_icon).getVisibility());
        TextView cancel = dialog.findViewById(R.id.btn_dialog_cancel);
        assertEquals("No", cancel.getText().toString());
        cancel.performClick();
        assertEquals(List.of("cancel"), clicked);
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds an error Response with the given HTTP code and a "{}" JSON body, hands it to
     * handleResponseError and returns the toast text that call produced.
     */
    private String toastFor(int code) {
        MiscUtils.handleResponseError(activity, Response.<ResponseHandler>error(code,
                ResponseBody.create(MediaType.get("application/json"), "{}")));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void responseErrorsSayWhatFailed() {
        // Only 404 and 500 get their own messages. Here 403 stands for any other code, which falls
        // back to the generic text.
        assertEquals("not found", toastFor(404));
        assertEquals("server broken", toastFor(500));
        assertEquals("unknown error", toastFor(403));
        // The Throwable overload shows a try-again-later message for an IOException such as a
        // timeout. The IllegalStateException below gets the inform-admin message instead.
        MiscUtils.handleResponseError(activity, new IOException("timeout"));
        assertEquals("Something wrong! Please try again later :(", ShadowToast.getTextOfLatestToast());
        MiscUtils.handleResponseError(activity, new IllegalStateException("bad JSON"));
        assertEquals("Something wrong! Please inform admin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectionTypeNamesWifiAndMobileSubtypes() {
        // The connection type picks the branch: WiFi ignores the subtype, mobile names its
        // subtype, and another type such as Ethernet gives Unknown.
        assertEquals("WiFi", MiscUtils.getConnectionType(ConnectivityManager.TYPE_WIFI, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("LTE", MiscUtils.getConnectionType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("HSPAP", MiscUtils.getConnectionType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP));
        // NR is a mobile subtype that getConnectionType has no name for, so it gives Unknown, just
        // as an unlisted connection type does.
        assertEquals("Unknown", MiscUtils.getConnectionType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
        assertEquals("Unknown", MiscUtils.getConnectionType(ConnectivityManager.TYPE_ETHERNET, TelephonyManager.NETWORK_TYPE_LTE));
    }

    @Test
    public void mailMustBeAWholeAddress() {
        assertTrue(MiscUtils.isValidMail("demo@kiosk.test"));
        // A leading space makes the check fail, so the whole string must be an address, not merely
        // contain one.
        assertFalse(MiscUtils.isValidMail(" demo@kiosk.test"));
        assertFalse(MiscUtils.isValidMail("demo@"));
        assertFalse(MiscUtils.isValidMail(""));
    }

    @Test
    public void installPackageHandsTheApkToTheInstaller() {
        MiscUtils.installPackage(activity);
        // Takes the intent that installPackage started for a result. The test checks that its data
        // URI goes through the file provider authority, and that 1356 is the request code the
        // activity will receive.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, started.intent.getAction());
        assertEquals("your.application.package.fileprovider", started.intent.getData().getAuthority());
        assertEquals(1356, started.requestCode);
    }
}
