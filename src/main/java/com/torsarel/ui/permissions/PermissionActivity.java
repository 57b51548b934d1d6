/*
 * Shows CommonPermissionFragment in its container and routes every permission answer two ways. It
 * goes first to this activity's CheckPermissionUtil, to run any parked callback, then to the
 * fragment found by its tag.
 */
package com.torsarel.ui.permissions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.torsarel.R;
import com.torsarel.base.BaseActivity;
import com.torsarel.helper.CheckPermissionUtil;

/**
 * Hosts CommonPermissionFragment. Permission requests are made on this activity, so their answers
 * are handed on to the fragment and to the pending permission checks.
 */
public class PermissionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // Only on first creation. After a recreation the fragment manager restores the fragment
        // itself, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_permission, new CommonPermissionFragment(), CommonPermissionFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this activity returns the instance the checks used, unless another activity
        // asked in between; then a fresh instance with no parked callbacks answers nothing.
        CheckPermissionUtil.getInstance(this).onRequestPermissionsResult(requestCode, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CommonPermissionFragment.TAG);
        // The requests were made on the activity, so the system answers only here and the fragment
        // must be told by hand.
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
