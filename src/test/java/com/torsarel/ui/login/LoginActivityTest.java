package com.torsarel.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.torsarel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherShowsWelcomeScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torsarel");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_login) instanceof WelcomeFragment);
        assertEquals("Sign in with email", ((Button) activity.findViewById(R.id.btn_login_email)).getText().toString());
    }
}
