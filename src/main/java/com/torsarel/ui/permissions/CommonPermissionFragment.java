/*
 * Lists four runtime permissions (external storage write, contacts, fine location and camera) with
 * their grant state, and lets the user request them one at a time or all at once. initPermissions
 * builds the rows from index-aligned arrays. The adapter's click stream sends each tapped
 * PermissionModel to handlePermissionClick, which runs the matching CheckPermissionUtil check and
 * feeds the result into onActivityResult under a local request code, and that updates the row. The
 * Grant all button asks the host activity for every missing permission with code 1245, and
 * onRequestPermissionsResult then refreshes all rows from the current grant state.
 */
package com.torsarel.ui.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsarel.R;
import com.torsarel.base.BaseFragment;
import com.torsarel.databinding.FragmentCommonPermissionBinding;
import com.torsarel.helper.CheckPermissionUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class CommonPermissionFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "CommonFragment";
    /**
     * Filled by initPermissions in the same order as the icons, labels, info and grant arrays.
     * preparePermissionList reads it, so it must not run before onViewCreated.
     */
    private String[] permissions;
    private CheckPermissionUtil permissionUtil;
    private PermissionAdapter adapter;
    private FragmentCommonPermissionBinding binder;
    /**
     * These four codes only link handlePermissionClick to onActivityResult inside this fragment;
     * none is sent to the system.
     */
    private int REQ_STORAGE_PERMISSION = 12320;
    private int REQ_CONTACTS_PERMISSION = 12322;
    private int REQ_LOCATION_PERMISSION = 12324;
    private int REQ_CAMERA_PERMISSION = 12326;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_common_permission, container, false);
        return binder.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        permissionUtil = CheckPermissionUtil.getInstance(getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binder.rvPermissions.setLayoutManager(llm);
        // The adapter must exist before initPermissions, which hands it the rows, and before the
        // click subscription below.
        adapter = new PermissionAdapter();
        binder.rvPermissions.setAdapter(adapter);
        // To fix over scrolling setUpOverScroll() is used
        OverScrollDecoratorHelper.setUpOverScroll(binder.rvPermissions,
                OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        initPermissions();

        // Clicks are observed on the main thread because the handler changes adapter rows. An
        // error is printed and, under RxJava rules, ends the subscription, so later clicks are no
        // longer handled.
        compositeDisposable.add(adapter.clicks.observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::handlePermissionClick, Throwable::printStackTrace)
        );

        binder.btnGrantAll.setOnClickListener(this);
    }

    private void initPermissions() {
        // All five arrays are index-aligned. A new permission needs an entry in each one, or the
        // loop below reads past the end of the shorter arrays.
        Drawable[] permissionIcons = new Drawable[]{
                ContextCompat.getDrawable(getContext(), R.drawable.ic_storage_blue),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_contact_orange),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_location_pink),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_camera_blue)
        };

        String[] permissionLabels = new String[]{
                "Access Device Storage",
                "Access Contacts",
                "Access Device Location",
                "Access Device Camera"
        };


        String[] permissionInfo = new String[]{
                "Kiosk require device storage permission to access files and folders",
                "Kiosk require this permission to access device's accounts and contacts",
                "Kiosk require location permission to get device's location to locate your device at dashboard",
                "Kiosk require camera permission to open camera, flashlight and capture security incidents etc."
        };

        this.permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA
        };

        // A snapshot of the grant state when the list is built; later changes arrive through
        // updatePermissionGrant or updateAllPermissionGrants.
        Boolean[] permissionGrants = new Boolean[]{
                permissionUtil.hasPermission(permissions[0]),
                permissionUtil.hasPermission(permissions[1]),
                permissionUtil.hasPermission(permissions[2]),
                permissionUtil.hasPermission(permissions[3])
        };


        List<PermissionModel> listPermissions = new ArrayList<>();
        listPermissions.clear();
        // Example: i = 2 builds the row with the location icon, label and info,
        // ACCESS_FINE_LOCATION, and its current grant flag.
        for (int i = 0; i < permissionLabels.length; i++) {
            PermissionModel permission = new PermissionModel(permissionIcons[i], permissionLabels[i],
                    permissionInfo[i], permissions[i], permissionGrants[i]);
            listPermissions.add(permission);
        }

        adapter.setListingPermissions(listPermissions);
    }

    private void handlePermissionClick(PermissionModel permissionModel) {

        // Request the clicked permission and report the outcome through onActivityResult
        switch (permissionModel.getPermission()) {

            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                // The callback's boolean picks RESULT_OK or RESULT_CANCELED for the storage
                // request code.
                permissionUtil.checkWriteSd(aBoolean -> {
                    if (aBoolean) {
                        onActivityResult(REQ_STORAGE_PERMISSION, Activity.RESULT_OK, null);
                    } else {
                        onActivityResult(REQ_STORAGE_PERMISSION, Activity.RESULT_CANCELED, null);
                    }
                });
                break;

            case Manifest.permission.READ_CONTACTS:
                permissionUtil.checkContacts(aBoolean -> {
                    if (aBoolean)
                        onActivityResult(REQ_CONTACTS_PERMISSION, Activity.RESULT_OK, null);
                    else
                        onActivityResult(REQ_CONTACTS_PERMISSION, Activity.RESULT_CANCELED, null);

                });
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionUtil.checkLocation(aBoolean -> {
                    if (aBoolean)
                        onActivityResult(REQ_LOCATION_PERMISSION, Activity.RESULT_OK, null);
                    else
                        onActivityResult(REQ_LOCATION_PERMISSION, Activity.RESULT_CANCELED, null);

                });
                break;
            case Manifest.permission.CAMERA:
                permissionUtil.checkCamera(aBoolean -> {
                    if (aBoolean)
                        onActivityResult(REQ_CAMERA_PERMISSION, Activity.RESULT_OK, null);
                    else
                        onActivityResult(REQ_CAMERA_PERMISSION, Activity.RESULT_CANCELED, null);

                });
                break;

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // For the four local codes, RESULT_OK marks the row granted and any other result marks it
        // denied. Other codes go only to super.
        if (requestCode == REQ_STORAGE_PERMISSION) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.updatePermissionGrant(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            } else {
                adapter.updatePermissionGrant(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
            }
        } else if (requestCode == REQ_CONTACTS_PERMISSION) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.updatePermissionGrant(Manifest.permission.READ_CONTACTS, true);
            } else {
                adapter.updatePermissionGrant(Manifest.permission.READ_CONTACTS, false);
            }
        } else if (requestCode == REQ_LOCATION_PERMISSION) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.updatePermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION, true);
            } else {
                adapter.updatePermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION, false);
            }
        } else if (requestCode == REQ_CAMERA_PERMISSION) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.updatePermissionGrant(Manifest.permission.CAMERA, true);
            } else {
                adapter.updatePermissionGrant(Manifest.permission.CAMERA, false);
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_grant_all:
                preparePermissionList();
                break;
        }
    }

    /**
     * Collects the permissions not yet held. Example: with storage and camera already granted,
     * only contacts and location are requested. With none missing, no request is made and no
     * result callback follows.
     */
    private void preparePermissionList() {
        String[] mPermissionsArray;
        ArrayList<String> permissionArray = new ArrayList<>();
        for (String permission : permissions) {
            if (!permissionUtil.hasPermission(permission))
                permissionArray.add(permission);
        }
        mPermissionsArray = new String[permissionArray.size()];
        mPermissionsArray = permissionArray.toArray(mPermissionsArray);
        if (mPermissionsArray.length > 0) {
            // Requested through the host activity with code 1245, the value that
            // onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(getActivity(), mPermissionsArray, 1245);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Rechecks every row through permissionUtil instead of reading grantResults, so partial
        // grants and denials are both shown.
        if (requestCode == 1245) {
            adapter.updateAllPermissionGrants(permissionUtil);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
