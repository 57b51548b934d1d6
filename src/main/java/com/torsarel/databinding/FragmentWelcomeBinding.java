/*
 * Binds fragment_welcome and exposes its three sign-in choices (email, QR code and licence key) as
 * buttons found once by id.
 */
package com.torsarel.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;

import com.torsarel.R;

/**
 * Binding for fragment_welcome.xml, as the data binding compiler would generate it.
 */
public class FragmentWelcomeBinding extends LayoutBinding {
    public final Button btnLoginEmail;
    public final Button btnLoginQrcode;
    public final Button btnLoginLicense;

    public FragmentWelcomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // A missing id leaves its button field null.
        this.btnLoginEmail = root.findViewById(R.id.btn_login_email);
        this.btnLoginQrcode = root.findViewById(R.id.btn_login_qrcode);
        this.btnLoginLicense = root.findViewById(R.id.btn_login_license);
    }
}
