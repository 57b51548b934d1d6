/*
 * Shows a sorted list of installed apps as RecyclerView rows, and checks a row when its package
 * name is in the whitelist. Row clicks travel from each AppListViewHolder into this adapter's two
 * subjects and out through whitelistedApp and blacklistedApp, so a caller subscribes once for all
 * rows. The app list and the whitelist are set independently, and every setter rebinds all rows.
 */
package com.torsarel.ui.whitelabel.view;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsarel.R;
import com.torsarel.database.apps.Apps;
import com.torsarel.helper.AppSorter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListViewHolder> {

    private List<Apps> appsList;
    private List<String> whiteListedAppPackages = new ArrayList<>();

    private PublishSubject<Apps> whiteSubject = PublishSubject.create();
    /**
     * Read-only view of whiteSubject, so subscribers can listen but cannot emit.
     */
    public Observable<Apps> whitelistedApp = whiteSubject.hide();
    private PublishSubject<Apps> blackSubject = PublishSubject.create();
    Observable<Apps> blacklistedApp = blackSubject.hide();


    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public AppListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_apps_list, viewGroup, false);
        AppListViewHolder holder = new AppListViewHolder(view);
        // Each holder's events are forwarded into the adapter-wide subjects. The subscription is
        // made once per created holder, not on each bind.
        holder.whitelistedApp.subscribe(apps -> {
            whiteSubject.onNext(apps);
        });
        holder.blacklistedApp.subscribe(apps -> {
            blackSubject.onNext(apps);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AppListViewHolder holder, int i) {
        Apps itemAppDetail = appsList.get(i);
        // Membership is an exact package-name match in a List, checked by a linear scan on every
        // bind.
        holder.bind(itemAppDetail, whiteListedAppPackages.contains(itemAppDetail.getPackage_name()));
    }

    @Override
    public int getItemCount() {
        // appsList is null until setApps is first called and again after clearList, and both cases
        // show as an empty list.
        if (appsList != null) {
            return appsList.size();
        } else {
            return 0;
        }
    }

    public void setApps(List<Apps> apps) {
        appsList = apps;
        // Sorts the caller's list in place, because the same reference is kept. apps must not be
        // null; clearList is the way to empty the list.
        Collections.sort(appsList, new AppSorter());
        notifyDataSetChanged();
    }

    public void clearList() {
        appsList = null;
        notifyDataSetChanged();
    }

    public void setWhiteListedApps(List<String> apps) {
        // The list is kept by reference and must not be null, since onBindViewHolder calls
        // contains on it; clearWhiteListedApps is the empty path.
        whiteListedAppPackages = apps;
        notifyDataSetChanged();
    }

    public void clearWhiteListedApps() {
        whiteListedAppPackages = new ArrayList<>();
        notifyDataSetChanged();
    }
}
