/*
 * Lists the installed launchable apps and lets the user add each one to the whitelist or remove
 * it. onCreate scans the installed apps, hands them to HomeViewModel, and then wires two
 * directions. Adapter click events go to the view model and show a toast, and the view model's
 * all-apps and allowed-packages LiveData feed the adapter. The load calls come last, so the
 * observers are already attached when the data is requested.
 */
package com.torsarel.ui.whitelabel.view;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.widget.Toast;

import com.torsarel.R;
import com.torsarel.base.BaseActivity;
import com.torsarel.database.apps.Apps;
import com.torsarel.databinding.ActivityWhitelabelBinding;
import com.torsarel.helper.AppSorter;
import com.torsarel.ui.home.viewmodel.HomeViewModel;
import com.torsarel.ui.home.viewmodel.HomeViewModelFactory;
import com.torsarel.utilities.InjectorUtils;
import com.torsarel.utilities.InstalledAppsUtil;
import com.torsarel.utilities.MiscUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class WhitelabelActivity extends BaseActivity {

    private ActivityWhitelabelBinding binder;
    private AppListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binder = DataBindingUtil.setContentView(this, R.layout.activity_whitelabel);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binder.rvAppList.setLayoutManager(layoutManager);

        OverScrollDecoratorHelper.setUpOverScroll(binder.rvAppList, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        HomeViewModelFactory factory = InjectorUtils.provideHomeViewModelFactory(this);
        HomeViewModel viewModel = ViewModelProviders.of(this, factory).get(HomeViewModel.class);
        // The package scan runs here on the calling thread during onCreate, before any view model
        // data is requested.
        ArrayList<Apps> allAppList = InstalledAppsUtil.getInstalledApps(this);
        viewModel.updateAllApps(allAppList);

        adapter = new AppListAdapter();
        binder.rvAppList.setAdapter(adapter);
        // observeOn delivers each event on the main thread, where the toast is shown. The
        // subscription is added to the inherited compositeDisposable.
        compositeDisposable.add(adapter.whitelistedApp.observeOn(AndroidSchedulers.mainThread()).subscribe(app -> {
            viewModel.whitelistApp(app);
            MiscUtils.showToast(this, String.format("%s whitelisted.", app.getApp_name()), Toast.LENGTH_SHORT);
        }));
        compositeDisposable.add(adapter.blacklistedApp.observeOn(AndroidSchedulers.mainThread()).subscribe(app -> {
            viewModel.removeWhitelistedApp(app);
            MiscUtils.showToast(this, String.format("%s remove from whitelist.", app.getApp_name()), Toast.LENGTH_SHORT);
        }));


        // A null list empties the adapter. A non-null list is sorted here and sorted again inside
        // setApps.
        viewModel.allAppsLiveData.observe(this, apps -> {
            if (apps != null) {
                Collections.sort(apps, new AppSorter());
                adapter.setApps(apps);
            } else {
                adapter.clearList();
            }
        });


        // Either LiveData may arrive first. Rows bound before the packages arrive show unchecked
        // and are rebound when setWhiteListedApps notifies.
        viewModel.allowedAppPackagesLiveData.observe(this, apps -> {
            if (apps != null) {
                adapter.setWhiteListedApps(apps);
            } else {
                adapter.clearWhiteListedApps();
            }
        });
        // Requested only after both observers are registered, so the first results reach the
        // adapter.
        viewModel.getAllApps();
        viewModel.getWhitelistedAppPackages();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as the back key, so MiscUtils.exitToRight runs for
        // both. super's result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MiscUtils.exitToRight(this);
    }
}
