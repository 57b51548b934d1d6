/*
 * Hosts the sign-in screens as fragments inside one activity. The welcome screen is the root, and
 * from it the email, QR code and license screens are opened. replaceFragment swaps screens with
 * slide animations and puts the QR screen in a full-screen container and the others in the login
 * container. signIn posts the user's credentials. On success it stores the user id, connects the
 * socket and registers the device, then hands over to PermissionActivity and finishes this
 * activity.
 */
package com.torsarel.ui.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.torsarel.R;
import com.torsarel.base.BaseActivity;
import com.torsarel.constants.Constants;
import com.torsarel.helper.SocketManager;
import com.torsarel.network.models.DeviceInfo;
import com.torsarel.network.models.ResponseHandler;
import com.torsarel.network.models.User;
import com.torsarel.ui.permissions.PermissionActivity;
import com.torsarel.utilities.InjectorUtils;
import com.torsarel.utilities.MiscUtils;
import com.torsarel.utilities.UserPrefUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    /**
     * Created in each onCreate and reached by WelcomeFragment through these protected fields, so
     * every screen has one instance per activity.
     */
    protected WelcomeFragment welcomeFragment;
    protected EmailFragment loginEmailFragment;
    protected QRCodeFragment qrCodeFragment;
    protected LicenseFragment licenseFragment;
    /**
     * Holds the tag from the latest replaceFragment call.
     */
    private String currTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_login);

        welcomeFragment = new WelcomeFragment();
        loginEmailFragment = new EmailFragment();
        qrCodeFragment = new QRCodeFragment();
        licenseFragment = new LicenseFragment();

        // The welcome screen is the root and is kept off the back stack, so Back from it leaves
        // the activity. A recreated activity keeps the screens that the fragment manager restores.
        if (savedInstanceState == null)
            replaceFragment(welcomeFragment, false, WelcomeFragment.TAG);


    }

    /**
     * Reads Build properties and the IMEI through MiscUtils and writes each to the error log. It
     * then fills a DeviceInfo with only the manufacturer and model.
     */
    private void initDetails() {

        {
            // Retrieve phone properties
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String device_id = MiscUtils.getDeviceIMEI(this);
            String androidVersion = Build.VERSION.RELEASE;
            String devices = Build.DEVICE;
            String hardware = Build.HARDWARE;
            String display = Build.DISPLAY;
            String host = Build.HOST;
            String fingerPrint = Build.FINGERPRINT;
            String id = Build.ID;


            String manuf = Build.MANUFACTURER;
            String product = Build.PRODUCT;
            String type = Build.TYPE;
            String user = Build.USER;
            String board = Build.BOARD;
            String boot = Build.BOOTLOADER;

            Log.e("?????????", "____________________" );
            Log.e("?????????", "IMEI: " + device_id );
            Log.e("?????????", "model: " + model );
            Log.e("?????????", "device: " + devices );
            Log.e("?????????", "hardware: " + hardware );
            Log.e("?????????", "display: " + display );
            Log.e("?????????", "host: " + host );
            Log.e("?????????", "fingerprint: " + fingerPrint );
            Log.e("?????????", "id: " + id );
            Log.e("?????????", "manufacturer: " + manuf );
            Log.e("?????????", "product: " + product );
            Log.e("?????????", "type: " + type );
            Log.e("?????????", "user: " + user );
            Log.e("?????????", "board: " + board );
            Log.e("?????????", "bootloader: " + boot );
            Log.e("?????????", "androidVersion: " + androidVersion );
            Log.e("?????????", "____________________" );
        }

        DeviceInfo deviceinfo = new DeviceInfo();
        deviceinfo.setManufacturer(Build.MANUFACTURER);
        deviceinfo.setModel(Build.MODEL);


    }

    /**
     * The tag is not attached to the transaction; it only sets currTag. The root screen passes
     * addToStack false and the others pass true, so Back pops back to the welcome screen.
     */
    protected void replaceFragment(Fragment fragment, boolean addToStack, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_bottom,
                        R.anim.slide_in_up, R.anim.slide_out_bottom);

        // The QR screen needs the full-screen container; every other screen goes into
        // container_login.
        if (fragment instanceof QRCodeFragment) {
            transaction.replace(R.id.container_full_login, fragment);
        } else
            transaction.replace(R.id.container_login, fragment);

        if (addToStack)
            transaction.addToBackStack(null);

        // commit schedules the change for later, so the new fragment is not attached yet when this
        // returns.
        transaction.commit();
        currTag = tag;
    }

    protected void gotoNextScreen() {
        Intent intent = new Intent(LoginActivity.this, PermissionActivity.class);
        startActivity(intent);
        MiscUtils.enterFromBottom(LoginActivity.this);
        // Finishing removes the login activity from the task, so Back from the permission screen
        // does not return here.
        finish();
    }

    /**
     * Sends one sign-in. On success the user id is kept, the socket connects and registers this
     * device (server syncs then reach the apps table), and the app goes on.
     */
    void signIn(User user) {
        InjectorUtils.provideWebServices().login(user).enqueue(new Callback<ResponseHandler>() {
            @Override
            public void onResponse(Call<ResponseHandler> call, Response<ResponseHandler> response) {
                ResponseHandler body = response.body();
                // A null body or a status other than Constants.SUCCESS goes to the error handler,
                // and nothing is stored.
                if (body == null || !Constants.SUCCESS.equals(body.getStatus())) {
                    MiscUtils.handleResponseError(LoginActivity.this, response);
                    return;
                }
                // Expects data to be a JSON object holding a "user_id" string; Gson throws if data
                // is not an object.
                String userId = body.getData().getAsJsonObject().get("user_id").getAsString();
                UserPrefUtils.setActiveUserID(LoginActivity.this, userId);
                InjectorUtils.provideRepository(LoginActivity.this);
                SocketManager socketManager = SocketManager.getInstance();
                // The socket connects before registerUser sends the user id and the stored device
                // id.
                socketManager.connect();
                socketManager.registerUser(userId, UserPrefUtils.getDeviceID(LoginActivity.this));
                gotoNextScreen();
            }

            @Override
            public void onFailure(Call<ResponseHandler> call, Throwable t) {
                // Transport failures go to the same handler, passed the Throwable instead of the
                // response.
                MiscUtils.handleResponseError(LoginActivity.this, t);
            }
        });
    }
}
