/*
 * Builds dependencies on demand: the repository from the apps DAO, the socket manager and the
 * executors; the home view model factory around that repository; and a Retrofit WebServices
 * client. Each call builds a new factory or client, while the database, executors, socket manager
 * and repository come from their own getInstance methods.
 */
package com.torsarel.utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torsarel.AppExecutors;
import com.torsarel.constants.Constants;
import com.torsarel.database.AppRepository;
import com.torsarel.database.apps.AppDatabase;
import com.torsarel.helper.SocketManager;
import com.torsarel.network.WebServices;
import com.torsarel.ui.home.viewmodel.HomeViewModelFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static methods used to inject classes needed for various Activities and Fragments.
 */
public class InjectorUtils {

    public static AppRepository provideRepository(Context context) {
        // The application context is used so the database does not hold on to the activity or
        // other context passed in.
        AppDatabase database = AppDatabase.getInstance(context.getApplicationContext());
        AppExecutors executors = AppExecutors.getInstance();
        SocketManager socketManager = SocketManager.getInstance();
        return AppRepository.getInstance(database.appsDao(), socketManager, executors);
    }

    public static HomeViewModelFactory provideHomeViewModelFactory(Context context) {
        AppRepository repository = provideRepository(context.getApplicationContext());
        return new HomeViewModelFactory(repository);
    }

    /**
     * The backend's base URL: the setting kiosk.api.url, else the socket server's address.
     * Answers are delivered on the main thread.
     */
    public static WebServices provideWebServices() {
        // A Handler on the main looper; each callback is posted through it, which is what puts the
        // answers on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit's baseUrl throws IllegalArgumentException unless the URL, whether from the
        // property or the fallback, ends with a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("kiosk.api.url", Constants.socketUrl()))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(WebServices.class);
    }
}
