/*
 * Drives LoginActivity through its sign-in screens under Robolectric, against a MockWebServer
 * whose URL is put in the kiosk.api.url property before the activity starts. Helpers click a view
 * and run the main looper so fragment changes and posted work complete, fill text fields, and read
 * back the sign-in request. Another helper checks the end state of a success: the activity
 * finishing, the user id stored and PermissionActivity started. Tests cover the welcome screen,
 * email, licence and QR code sign-in, back navigation, recreation, and input refused before any
 * request.
 */
package com.torsarel.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;

import com.torsarel.R;
import com.torsarel.Waits;
import com.torsarel.ui.permissions.PermissionActivity;
import com.torsarel.utilities.UserPrefUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * JUnit creates a new instance for every test, so each test gets its own server and its own
     * queued replies.
     */
    private final MockWebServer server = new MockWebServer();
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("kiosk.api.url", server.url("/").toString());
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void open(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Without idling, fragment transactions and posted click work would not have run by the
        // time the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int fieldId, String text) {
        ((EditText) activity.findViewById(fieldId)).setText(text);
    }

    private JSONObject signInRequest() throws Exception {
        // takeRequest without a timeout blocks until a request arrives, so a sign-in that sends
        // nothing hangs here instead of failing.
        RecordedRequest request = server.takeRequest();
        assertEquals("/MobileAppService.php?Service=Login", request.getPath());
        return new JSONObject(request.getBody().readUtf8());
    }

    private void assertSignedIn(String userId) throws InterruptedException {
        // The server reply is handled asynchronously, so the test polls for finishing before
        // reading the stored id and the started activity.
        Waits.until(() -> activity.isFinishing());
        assertEquals(userId, UserPrefUtils.getActiveUserID(activity));
        assertEquals(new ComponentName(activity, PermissionActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void launcherShowsWelcomeScreen() {
        // Asks the package manager for the manifest's launcher, so this checks the manifest rather
        // than the activity built in setUp.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torsarel");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_login) instanceof WelcomeFragment);
    }

    @Test
    public void emailSignInGoesOnToPermissions() throws Exception {
        // Queued before the click so the sign-in request has a reply with user_id 42 to act on.
        server.enqueue(new MockResponse().setBody("{\"status\":\"success\",\"message\":\"ok\",\"data\":{\"user_id\":\"42\"}}"));
        open(R.id.btn_login_email);
        type(R.id.et_email, "demo@kiosk.test");
        type(R.id.et_password, "demo1234");
        open(R.id.btn_sign_in);
        JSONObject body = signInRequest();
        assertEquals("demo@kiosk.test", body.getString("email"));
        assertEquals("demo1234", body.getString("password"));
        assertSignedIn("42");
    }

    @Test
    public void backReturnsToWelcomeScreen() {
        open(R.id.btn_login_license);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_login) instanceof LicenseFragment);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_login) instanceof WelcomeFragment);
    }

    @Test
    public void recreatedActivityKeepsTheOpenScreen() {
        open(R.id.btn_login_email);
        // Recreation goes through saved state; both the open screen and the back stack entry
        // leading to it are expected to survive.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_login) instanceof EmailFragment);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_login) instanceof WelcomeFragment);
    }

    @Test
    public void refusedEmailOrPasswordSendsNothing() {
        open(R.id.btn_login_email);
        type(R.id.et_email, "not an address");
        type(R.id.et_password, "demo1234");
        open(R.id.btn_sign_in);
        // Both refusals happen before any request is made, which the request count of 0 confirms.
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
        type(R.id.et_email, "demo@kiosk.test");
        type(R.id.et_password, "");
        open(R.id.btn_sign_in);
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void refusedLicenceKeyStaysOnSignIn() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"failed\",\"message\":\"licence key refused\",\"data\":null}"));
        open(R.id.btn_login_license);
        type(R.id.et_license_key, "ABCD-1234");
        open(R.id.btn_sign_in);
        assertEquals("ABCD-1234", signInRequest().getString("license_key"));
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The expected toast is this fixed text, not the message the server sent.
        assertEquals("unknown error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void qrCodeSignInUsesTheScannedText() throws Exception {
        ComponentName scanner = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
        // Registers a scanner activity that answers the scan action in the default category, so
        // the scan intent resolves.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(scanner);
        IntentFilter scans = new IntentFilter(QRCodeFragment.ACTION_SCAN);
        scans.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(scanner, scans);
        server.enqueue(new MockResponse().setBody("{\"status\":\"success\",\"data\":{\"user_id\":\"7\"}}"));
        open(R.id.btn_login_qrcode);
        // The QR screen is placed in container_full_login, not in container_login where the other
        // screens go.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_full_login) instanceof QRCodeFragment);
        open(R.id.btn_scan);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeFragment.ACTION_SCAN, scan.getAction());
        // Feeds the scanner's result back as if the scan succeeded; the scanned text is expected
        // to be sent as qr_code.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(QRCodeFragment.EXTRA_SCAN_RESULT, "KIOSK-DEMO-1"));
        assertEquals("KIOSK-DEMO-1", signInRequest().getString("qr_code"));
        assertSignedIn("7");
    }

    @Test
    public void qrCodeWithoutScannerSaysSo() {
        open(R.id.btn_login_qrcode);
        open(R.id.btn_scan);
        // With no scanner registered, the scan intent resolves to nothing, so a toast is shown and
        // no activity is started for a result.
        assertEquals("No barcode scanner app is installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
