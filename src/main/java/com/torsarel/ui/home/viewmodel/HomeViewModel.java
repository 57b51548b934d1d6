/*
 * Keeps the caller-supplied list of installed apps and publishes three LiveData streams: all apps,
 * the installed apps whose package is in the repository's whitelist, and the raw whitelisted
 * package names. The constructor fetches the whitelist LiveData once. getAllowedApps and
 * getWhitelistedAppPackages attach forever-observers to it, and these copy each emission into the
 * matching MutableLiveData. onCleared detaches them. The allowed-apps filter reads allApps at the
 * moment of each whitelist emission, so updateAllApps should run before those emissions arrive.
 * The whitelist write methods pass straight through to the repository.
 */
package com.torsarel.ui.home.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import com.torsarel.database.AppRepository;
import com.torsarel.database.apps.Apps;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel extends ViewModel {

    private final AppRepository repository;
    /**
     * Cleared and refilled in place, so allowedAppsLiveData receives the same list object on every
     * emission.
     */
    private List<Apps> allowedApps = new ArrayList<>();
    private List<Apps> allApps = new ArrayList<>();
    public MutableLiveData<List<Apps>> allAppsLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Apps>> allowedAppsLiveData = new MutableLiveData<>();
    public MutableLiveData<List<String>> allowedAppPackagesLiveData = new MutableLiveData<>();

    private final LiveData<List<String>> whitelistedPackagesLive;

    /**
     * Package-private, so instances come from code in this package. Every observer shares the
     * single whitelist LiveData taken here.
     */
    HomeViewModel(AppRepository dataSource) {
        repository = dataSource;
        whitelistedPackagesLive = repository.getWhitelistedAppsPackages();
    }


    /**
     * Stores the reference as given. The whitelist filter uses it at the next emission, and
     * getAllApps publishes it.
     */
    public void updateAllApps(List<Apps> installedApps) {
        this.allApps = installedApps;
    }
    public void getAllApps() {
        // LiveData.setValue must be called on the main thread.
        allAppsLiveData.setValue(allApps);
    }

    public void getAllowedApps() {
        // Detaches this observer before attaching it again. Once attached it stays on until
        // onCleared, because observeForever has no lifecycle owner.
        if (whitelistedPackagesLive.hasActiveObservers()) {
            whitelistedPackagesLive.removeObserver(whitelistObserver);
        }
        whitelistedPackagesLive.observeForever(whitelistObserver);
    }

    public void getWhitelistedAppPackages() {

        if (whitelistedPackagesLive.hasActiveObservers()) {
            whitelistedPackagesLive.removeObserver(whitelistPackagesObserver);
        }
        whitelistedPackagesLive.observeForever(whitelistPackagesObserver);

    }

    /**
     * Example: whitelist ["a.b"] and allApps with packages a.b and c.d gives allowedApps = [the
     * a.b app]. A null whitelist publishes an empty list.
     */
    private Observer<List<String>> whitelistObserver = strings -> {

            if (strings == null) {
                allowedApps.clear();
            } else {
                allowedApps.clear();
                for (Apps singleAllApp : allApps) {
                    if (strings.contains(singleAllApp.getPackage_name()))
                        allowedApps.add(singleAllApp);
                }

            }
            allowedAppsLiveData.setValue(allowedApps);



    };
    private Observer<List<String>> whitelistPackagesObserver = strings -> {
        allowedAppPackagesLiveData.setValue(strings);
    };


    public void whitelistApp(Apps app) {
        repository.whitelistApp(app);
    }

    public void whitelistApps(List<Apps> syncedApps) {
        repository.whitelistApps(syncedApps);
    }

    public void removeWhitelistedApp(Apps app) {
        repository.removeWhitelistedApp(app);
    }


    @Override
    protected void onCleared() {
        super.onCleared();

        // Each removal has its own try, so a failure on the first still lets the second run.
        if (whitelistedPackagesLive.hasActiveObservers()) {
            try {
                whitelistedPackagesLive.removeObserver(whitelistObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                whitelistedPackagesLive.removeObserver(whitelistPackagesObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
