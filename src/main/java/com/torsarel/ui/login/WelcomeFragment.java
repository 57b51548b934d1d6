/*
 * Welcome screen offering three sign-in paths: email, QR code and license. Each button asks the
 * host LoginActivity to replace this screen with that activity's fragment for the path, adding the
 * change to the back stack so Back returns here.
 */
package com.torsarel.ui.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsarel.R;
import com.torsarel.base.BaseFragment;
import com.torsarel.databinding.FragmentWelcomeBinding;

public class WelcomeFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "WelcomeFragment";
    /**
     * Set in onCreateView and read in onViewCreated, which runs after it.
     */
    private FragmentWelcomeBinding binder;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_welcome, container, false);
        return binder.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setup the listeners
        binder.btnLoginEmail.setOnClickListener(this);
        binder.btnLoginQrcode.setOnClickListener(this);
        binder.btnLoginLicense.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only these three button ids are handled. The tag strings are passed as literals, not
        // from constants on the target classes.
        switch (v.getId()) {
            case R.id.btn_login_email:
                getLoginActivity().replaceFragment(getLoginActivity().loginEmailFragment, true, "EmailFragment");
                break;
            case R.id.btn_login_qrcode:
                getLoginActivity().replaceFragment(getLoginActivity().qrCodeFragment, true, "QRCodeFragment");
                break;
            case R.id.btn_login_license:
                getLoginActivity().replaceFragment(getLoginActivity().licenseFragment, true, "LicenseFragment");
                break;
        }
    }
}
