/*
 * Finishes as soon as it is created, so a launch of it shows no screen.
 */
package com.torsarel.ui.home;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second HOME activity, disabled but while the launcher chooser is opened, so that the system
 * shows the chooser. It shows nothing.
 */
public class FakeHome extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
