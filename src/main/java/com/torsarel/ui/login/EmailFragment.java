/*
 * Shows the email form. On sign-in it checks the address and that a password was entered, showing
 * a short toast for the first problem found. Only input that passes both checks becomes a User
 * handed to the hosting LoginActivity.
 */
package com.torsarel.ui.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.torsarel.R;
import com.torsarel.base.BaseFragment;
import com.torsarel.network.models.User;
import com.torsarel.utilities.MiscUtils;

/**
 * Sign-in with email and password.
 */
public class EmailFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_email, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText email = view.findViewById(R.id.et_email);
        EditText password = view.findViewById(R.id.et_password);
        // Fields are read on each tap, so the current text is used.
        view.findViewById(R.id.btn_sign_in).setOnClickListener(v -> {
            String mail = email.getText().toString();
            // The address is tested first, so if both fields are bad only the email toast shows.
            if (!MiscUtils.isValidMail(mail)) {
                MiscUtils.showToast(getContext(), getString(R.string.invalid_email), Toast.LENGTH_SHORT);
            } else if (password.getText().length() == 0) {
                MiscUtils.showToast(getContext(), getString(R.string.empty_password), Toast.LENGTH_SHORT);
            } else {
                User user = new User();
                user.setEmail(mail);
                // The password is sent as typed, without trimming.
                user.setPassword(password.getText().toString());
                getLoginActivity().signIn(user);
            }
        });
    }
}
