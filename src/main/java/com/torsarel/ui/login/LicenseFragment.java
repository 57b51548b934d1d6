/*
 * Shows a single key field. On tap, it wraps the text as typed in a User and hands it to
 * LoginActivity.signIn.
 */
package com.torsarel.ui.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torsarel.R;
import com.torsarel.base.BaseFragment;
import com.torsarel.network.models.User;

/**
 * Sign-in with a licence key, which the server checks.
 */
public class LicenseFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_license, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found once per view; each tap reads its current text.
        EditText licenseKey = view.findViewById(R.id.et_license_key);
        // Nothing is validated here, so whatever the field holds, even nothing, is sent as the
        // key.
        view.findViewById(R.id.btn_sign_in).setOnClickListener(v -> {
            User user = new User();
            user.setLicenseKey(licenseKey.getText().toString());
            getLoginActivity().signIn(user);
        });
    }
}
