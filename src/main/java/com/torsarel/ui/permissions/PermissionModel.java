/*
 * Holds what one permission row shows: an icon, a label, info text and the permission string, all
 * fixed at construction, plus a granted flag that is the only field that can change.
 */
package com.torsarel.ui.permissions;

import android.graphics.drawable.Drawable;

/**
 * One row of the permissions screen.
 */
public class PermissionModel {

    private final Drawable icon;
    private final String label;
    private final String info;
    private final String permission;
    /**
     * Changed through setGranted, so a row's check state can be updated in place after the model
     * is built.
     */
    private boolean granted;

    public PermissionModel(Drawable icon, String label, String info, String permission, boolean granted) {
        this.icon = icon;
        this.label = label;
        this.info = info;
        this.permission = permission;
        this.granted = granted;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getInfo() {
        return info;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }
}
