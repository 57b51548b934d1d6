/*
 * Starts an external barcode scanner through its scan intent. When the scan succeeds, it sends the
 * scanned text as a QR-code sign-in to LoginActivity. A cancelled scan or another request's result
 * does nothing here.
 */
package com.torsarel.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torsarel.R;
import com.torsarel.base.BaseFragment;
import com.torsarel.network.models.User;
import com.torsarel.utilities.MiscUtils;

/**
 * Sign-in with a QR code, read by a barcode scanner app.
 */
public class QRCodeFragment extends BaseFragment {

    /**
     * The scan action and result extra of a common barcode-scanner intent interface; any installed
     * app that answers the action can serve.
     */
    static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";
    /**
     * Matched in onActivityResult so results of other requests are ignored.
     */
    private static final int REQ_SCAN = 0x51C;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qrcode, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_scan).setOnClickListener(v -> {
            Intent scan = new Intent(ACTION_SCAN);
            // resolveActivity is null when no app handles the action. Starting the scan anyway
            // would throw ActivityNotFoundException, so a toast is shown instead.
            if (scan.resolveActivity(getContext().getPackageManager()) == null) {
                MiscUtils.showToast(getContext(), getString(R.string.no_scanner), Toast.LENGTH_LONG);
            } else {
                startActivityForResult(scan, REQ_SCAN);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan returns RESULT_CANCELED, often with null data, and both guards skip it.
        if (requestCode == REQ_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            User user = new User();
            user.setQrCode(data.getStringExtra(EXTRA_SCAN_RESULT));
            getLoginActivity().signIn(user);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
