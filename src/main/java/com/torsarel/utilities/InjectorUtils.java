package com.torsarel.utilities;

import android.content.Context;

import com.torsarel.AppExecutors;
import com.torsarel.database.AppRepository;
import com.torsarel.database.apps.AppDatabase;
import com.torsarel.helper.SocketManager;
import com.torsarel.ui.home.viewmodel.HomeViewModelFactory;

/**
 * Static methods used to inject classes needed for various Activities and Fragments.
 */
public class InjectorUtils {

    /**
     * The database is opened with the application context, so no activity is held by it.
     */
    private static AppRepository provideRepository(Context context) {
        AppDatabase database = AppDatabase.getInstance(context.getApplicationContext());
        AppExecutors executors = AppExecutors.getInstance();
        SocketManager mSocketManager = SocketManager.getInstance();
        return AppRepository.getInstance(database.appsDao(), mSocketManager, executors);
    }

    public static HomeViewModelFactory provideHomeViewModelFactory(Context context) {
        // Passing the application context keeps the activity out of the repository chain.
        AppRepository repository = provideRepository(context.getApplicationContext());
        return new HomeViewModelFactory(repository);
    }
}
