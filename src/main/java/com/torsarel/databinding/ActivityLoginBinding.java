/*
 * Binds activity_login, which has no named child views, so it only carries the root through
 * LayoutBinding.
 */
package com.torsarel.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding for activity_login.xml, as the data binding compiler would generate it.
 */
public class ActivityLoginBinding extends LayoutBinding {

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
