/*
 * Shows the permission list, binding each model's icon, label, info and grant state to a row, and
 * turns row taps into a stream of models. The host sets the list, then updates grant state either
 * for one permission after an answer or for all of them by asking CheckPermissionUtil. Each update
 * changes the models in place and redraws the affected rows.
 */
package com.torsarel.ui.permissions;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarel.R;
import com.torsarel.helper.CheckPermissionUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the permissions with their grant state and emits the model of a tapped row on clicks.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

    /**
     * Starts empty so counting and binding work before any list is set. setListingPermissions
     * replaces it without copying, so later updates change the caller's own models.
     */
    private List<PermissionModel> permissions = new ArrayList<>();
    private final PublishSubject<PermissionModel> clickSubject = PublishSubject.create();
    /**
     * hide() exposes only the observable side, so subscribers cannot push values. A PublishSubject
     * delivers a tap only to those subscribed at that moment.
     */
    public final Observable<PermissionModel> clicks = clickSubject.hide();

    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false);
        return new PermissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
        PermissionModel model = permissions.get(position);
        holder.icon.setImageDrawable(model.getIcon());
        holder.label.setText(model.getLabel());
        holder.info.setText(model.getInfo());
        holder.granted.setChecked(model.isGranted());
        // Set on every bind so a recycled row reports the model it now shows, not an earlier one.
        holder.itemView.setOnClickListener(v -> clickSubject.onNext(model));
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    public void setListingPermissions(List<PermissionModel> permissions) {
        this.permissions = permissions;
        notifyDataSetChanged();
    }

    /**
     * Matches by permission string. Every matching row is updated and redrawn, so a permission
     * listed twice changes in both places.
     */
    public void updatePermissionGrant(String permission, boolean granted) {
        for (int i = 0; i < permissions.size(); i++) {
            if (permissions.get(i).getPermission().equals(permission)) {
                permissions.get(i).setGranted(granted);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Rechecks each permission with the system, which picks up grants made outside the app, then
     * redraws all rows.
     */
    public void updateAllPermissionGrants(CheckPermissionUtil permissionUtil) {
        for (PermissionModel model : permissions) {
            model.setGranted(permissionUtil.hasPermission(model.getPermission()));
        }
        notifyDataSetChanged();
    }

    static class PermissionViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final TextView info;
        final CheckBox granted;

        /**
         * The four views are found once per row, so binding only calls setters.
         */
        PermissionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_permission_icon);
            label = itemView.findViewById(R.id.tv_permission_label);
            info = itemView.findViewById(R.id.tv_permission_info);
            granted = itemView.findViewById(R.id.cb_permission_granted);
        }
    }
}
