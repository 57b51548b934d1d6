/*
 * Binds activity_whitelabel and exposes its app-list RecyclerView, looked up once by id when the
 * binding is built.
 */
package com.torsarel.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.torsarel.R;

/**
 * Binding for activity_whitelabel.xml, as the data binding compiler would generate it.
 */
public class ActivityWhitelabelBinding extends LayoutBinding {
    public final RecyclerView rvAppList;

    public ActivityWhitelabelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Stays null for the binding's life if the layout has no rv_app_list.
        this.rvAppList = root.findViewById(R.id.rv_app_list);
    }
}
