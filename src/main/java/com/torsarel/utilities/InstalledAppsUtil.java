package com.torsarel.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.torsarel.database.apps.Apps;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsUtil {

    //Collects launchable installed apps other than this one, skipping those with the default icon.
    public static ArrayList<Apps> getInstalledApps(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> allInstalledPackages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
        ArrayList<PackageInfo> filteredPackages = new ArrayList<>();
        Drawable defaultActivityIcon = packageManager.getDefaultActivityIcon();
        for (PackageInfo each : allInstalledPackages) {
            // This app is excluded from its own list.
            if (!ctx.getPackageName().equals(each.packageName)) {
                try {
                    Intent intent = packageManager.getLaunchIntentForPackage(each.packageName);
                    //skip packages without a launch intent.
                    if (intent == null) continue;
                    Drawable applicationIcon = packageManager.getActivityIcon(intent);
                    // Each call returns a new Drawable, so the default icon is recognised by the
                    // constant state that its drawables share.
                    if (applicationIcon != null && !defaultActivityIcon.getConstantState().equals(applicationIcon.getConstantState())) {
                        filteredPackages.add(each);
                    }
                } catch (PackageManager.NameNotFoundException ex) {
                    Log.i("Kiosk", "Name not found "+each.packageName);
                }
            }
        }
        ArrayList<Apps> resultList = new ArrayList<>();
        for (PackageInfo each: filteredPackages) {
            // Each package is looked up a second time. A null result means it disappeared in
            // between, and it is left out.
            Apps tempApps = buildAppInfoByPackage(packageManager, each.packageName);
            if (tempApps != null) {
                resultList.add(tempApps);
            }
        }
        return resultList;
    }

    //Builds an Apps entry from the package's application info, or null if the package is missing.
    private static Apps buildAppInfoByPackage(PackageManager packageManager, String packageName) {
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
            // The label and icon come from the application, not the launch activity, so they can
            // differ from the icon checked above.
            return new Apps(ai.packageName, packageManager.getApplicationLabel(ai).toString(), packageManager.getApplicationIcon(ai));
        } catch (PackageManager.NameNotFoundException ex) {
            Log.i("Kiosk", "name not found for package: "+packageName);
            return null;
        }
    }
}
