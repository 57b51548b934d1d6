/*
 * Binds fragment_common_permission, exposing the permission list and the grant-all button, each
 * found once under the root by id.
 */
package com.torsarel.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.torsarel.R;

/**
 * Binding for fragment_common_permission.xml, as the data binding compiler would generate it.
 */
public class FragmentCommonPermissionBinding extends LayoutBinding {
    public final RecyclerView rvPermissions;
    public final Button btnGrantAll;

    public FragmentCommonPermissionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Both lookups search the root's tree once. Because the fields are final, a view replaced
        // later is never picked up.
        this.rvPermissions = root.findViewById(R.id.rv_permissions);
        this.btnGrantAll = root.findViewById(R.id.btn_grant_all);
    }
}
