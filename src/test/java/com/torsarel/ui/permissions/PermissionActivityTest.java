/*
 * Checks the permissions screen: its rows show each permission's grant state, tapping a row
 * requests that one permission, and the grant-all button asks only for what is missing. Shadow
 * calls stand in for the system. answer grants permissions on the shadow application and then
 * delivers onRequestPermissionsResult. idle runs the looper and lays the list out so its view
 * holders exist.
 */
package com.torsarel.ui.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torsarel.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private PermissionActivity activity;
    private RecyclerView rows;

    @Before
    public void setUp() {
        // Camera is granted before the activity starts, so its row is expected to be checked and
        // grant-all leaves it out.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(PermissionActivity.class).setup().visible().get();
        rows = activity.findViewById(R.id.rv_permissions);
    }

    private CheckBox grantBox(int row) {
        idle();
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cb_permission_granted);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // A RecyclerView only binds view holders during layout; without measure and layout,
        // findViewHolderForAdapterPosition would return null here.
        rows.measure(0, 0);
        // A 1080 by 1920 area is tall enough for all four rows to be laid out.
        rows.layout(0, 0, 1080, 1920);
    }

    private void answer(PermissionsRequest request, boolean granted) {
        if (granted) {
            // Granting on the shadow application first makes later permission checks agree with
            // the result delivered below.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private PermissionsRequest tapRow(int row) {
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
        // This is the most recent request ever made, so a tap that requests nothing would return
        // an older one.
        return shadowOf(activity).getLastRequestedPermission();
    }

    @Test
    public void listsFourPermissionsWithTheirGrantState() {
        idle();
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Access Device Storage", ((TextView) rows.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_permission_label)).getText().toString());
        assertEquals(false, grantBox(0).isChecked());
        assertEquals(true, grantBox(3).isChecked());
    }

    @Test
    public void tappedRowShowsTheAnswer() {
        idle();
        PermissionsRequest contacts = tapRow(1);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, contacts.requestedPermissions);
        answer(contacts, true);
        assertEquals(true, grantBox(1).isChecked());

        answer(tapRow(2), false);
        assertEquals(false, grantBox(2).isChecked());
    }

    @Test
    public void grantAllAsksOnlyForTheMissingOnesAndRereadsEveryRow() {
        activity.findViewById(R.id.btn_grant_all).performClick();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The test expects request code 1245 for the grant-all request.
        assertEquals(1245, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        answer(request, true);
        for (int row = 0; row < 4; row++) {
            assertEquals(true, grantBox(row).isChecked());
        }

        activity.findViewById(R.id.btn_grant_all).performClick();
        // With everything granted, a second click is expected to make no new request, so the last
        // request is still the earlier object.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }
}
