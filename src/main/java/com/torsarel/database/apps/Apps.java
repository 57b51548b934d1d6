/*
 * Maps one row of the apps table, keyed by package name, and carries an optional icon for display.
 */
package com.torsarel.database.apps;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.torsarel.constants.DatabaseConstants;

/**
 * One whitelisted app. The icon is only held in memory; it is neither stored nor sent.
 */
@Entity(tableName = DatabaseConstants.ENTITY_APPS)
public class Apps {

    /**
     * The column is NOT NULL, so a row built with a null package name fails on insert.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "package_name")
    private String package_name;

    @ColumnInfo(name = "app_name")
    private String app_name;

    @Ignore
    private transient Drawable app_icon;

    /**
     * Room uses this constructor for rows it reads back, so loaded apps never have an icon.
     */
    public Apps(@NonNull String package_name, String app_name) {
        this.package_name = package_name;
        this.app_name = app_name;
    }

    @Ignore
    public Apps(@NonNull String package_name, String app_name, Drawable app_icon) {
        this(package_name, app_name);
        this.app_icon = app_icon;
    }

    @NonNull
    public String getPackage_name() {
        return package_name;
    }

    public String getApp_name() {
        return app_name;
    }

    public Drawable getApp_icon() {
        return app_icon;
    }
}
