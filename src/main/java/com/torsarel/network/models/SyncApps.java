/*
 * Gson turns this into the request body: user id, device id and the apps list. Each app gives its
 * package_name and app_name fields but not its transient icon.
 */
package com.torsarel.network.models;

import com.google.gson.annotations.SerializedName;
import com.torsarel.database.apps.Apps;

import java.util.List;

/**
 * The device's app list for the SyncApps service.
 */
public class SyncApps {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("apps")
    private List<Apps> apps;

    public SyncApps(String userId, String deviceId, List<Apps> apps) {
        this.userId = userId;
        this.deviceId = deviceId;
        // The list is kept as given.
        this.apps = apps;
    }
}
