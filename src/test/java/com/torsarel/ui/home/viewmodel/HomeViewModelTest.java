/*
 * Checks that the home view model's allowed apps are the installed apps that are also whitelisted.
 * It also checks that a later whitelist call replaces the earlier list rather than adding to it.
 */
package com.torsarel.ui.home.viewmodel;

import static org.junit.Assert.assertEquals;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.torsarel.Waits;
import com.torsarel.database.apps.Apps;
import com.torsarel.utilities.InjectorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {

    private static List<String> names(List<Apps> apps) {
        List<String> names = new ArrayList<>();
        for (Apps app : apps) {
            names.add(app.getApp_name());
        }
        return names;
    }

    @Test
    public void allowedAppsFollowTheWhitelist() throws Exception {
        // A plain FragmentActivity is enough as the ViewModel owner; the factory supplies the
        // model's dependencies.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeViewModel viewModel = ViewModelProviders.of(activity, InjectorUtils.provideHomeViewModelFactory(activity))
                .get(HomeViewModel.class);
        Apps mail = new Apps("com.mail", "Mail");
        Apps maps = new Apps("com.maps", "Maps");
        Apps music = new Apps("com.music", "Music");
        viewModel.updateAllApps(Arrays.asList(mail, maps, music));

        // com.not.installed is whitelisted but missing from the installed list, so it is expected
        // among the packages and not among the allowed apps.
        viewModel.whitelistApps(Arrays.asList(mail, music, new Apps("com.not.installed", "Gone")));
        Waits.drainDisk();
        // Called for their effect, which the test expects to fill allowedAppsLiveData and
        // allowedAppPackagesLiveData.
        viewModel.getAllowedApps();
        viewModel.getWhitelistedAppPackages();
        Waits.until(() -> viewModel.allowedAppsLiveData.getValue() != null
                && names(viewModel.allowedAppsLiveData.getValue()).equals(Arrays.asList("Mail", "Music")));
        // Sorted because the test does not rely on the order in which the packages come back.
        assertEquals(Arrays.asList("com.mail", "com.music", "com.not.installed"),
                sorted(viewModel.allowedAppPackagesLiveData.getValue()));

        viewModel.whitelistApps(Collections.singletonList(maps));
        // No drainDisk here: until sleeps between polls, which gives the disk work time to finish.
        Waits.until(() -> names(viewModel.allowedAppsLiveData.getValue()).equals(Collections.singletonList("Maps")));
        assertEquals(Collections.singletonList("com.maps"), viewModel.allowedAppPackagesLiveData.getValue());
    }

    private static List<String> sorted(List<String> values) {
        List<String> copy = new ArrayList<>(values);
        Collections.sort(copy);
        return copy;
    }
}
