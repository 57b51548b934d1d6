/*
 * Wraps the apps table behind one shared instance: reads return LiveData straight from the DAO,
 * and every write is queued on the disk-IO executor so it runs off the calling thread. On
 * construction it subscribes to the socket manager's synced-apps stream for the rest of the
 * process, turning each whitelisted_apps array into inserts and each blacklisted_apps array into
 * deletions by package name. Callers obtain it through getInstance, which builds it at most once.
 */
package com.torsarel.database;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.util.Log;

import com.torsarel.AppExecutors;
import com.torsarel.database.apps.Apps;
import com.torsarel.database.apps.AppsDAO;
import com.torsarel.helper.SocketManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppRepository {
    // For Singleton instantiation
    private static final String LOG_TAG = AppRepository.class.getSimpleName();
    private static final Object LOCK = new Object();

    /**
     * Static, so the one repository and its socket subscription live as long as the class stays
     * loaded.
     */
    private static AppRepository sInstance;
    private final AppsDAO mAppDao;
    private final AppExecutors mExecutors;
    private boolean mInitialized = false;
    private final SocketManager mSocketManager;

    @SuppressLint("CheckResult")
    private AppRepository(AppsDAO appsDao,
                          SocketManager socketManager,
                          AppExecutors executors) {
        this.mAppDao = appsDao;
        this.mExecutors = executors;
        this.mSocketManager = socketManager;

        // apply whitelist / blacklist updates pushed by the server
        mSocketManager.syncedApps.observeForever(jsonObject -> {
            // A message may carry either list, both or neither; each key is handled independently,
            // whitelist first.
            if (jsonObject.has("whitelisted_apps")) {
                try {
                    JSONArray jArr = jsonObject.getJSONArray("whitelisted_apps");
                    ArrayList<Apps> whiteList = new ArrayList<>();
                    for (int i=0; i<jArr.length();i++) {
                        try {
                            // An element that is not an object, or lacks package_name or app_name,
                            // throws here and is skipped, so one bad entry never drops the whole
                            // list.
                            JSONObject jsonApp = (JSONObject) jArr.get(i);
                            Apps app = new Apps(jsonApp.getString("package_name"),jsonApp.getString("app_name"));
                            whiteList.add(app);
                        } catch (Exception ignored) { }
                    }
                    addWhitelistApps(whiteList);
                } catch (JSONException e) {
                    // Reached when the key exists but its value is not an array; nothing is
                    // inserted in that case.
                    e.printStackTrace();
                }
            }

            // blacklisted
            if (jsonObject.has("blacklisted_apps")) {
                try {
                    JSONArray jArr = jsonObject.getJSONArray("blacklisted_apps");
                    ArrayList<String> blackList = new ArrayList<>();
                    for (int i=0; i<jArr.length();i++) {
                        try {
                            JSONObject jsonApp = (JSONObject) jArr.get(i);
                            if (jsonApp.getString("package_name") != null)
                                blackList.add(jsonApp.getString("package_name"));
                        } catch (Exception ignored) { }
                    }
                    // Queued after the whitelist insert from the same message, so a package named
                    // in both lists ends up deleted if the executor runs tasks in the order given.
                    removeWhitelistedApps(blackList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Method for get instance of repo
     * @param appsDao app table object dao
     * @param socketManager socket manager providing synced apps
     * @param executors app executors
     * @return AppRepository
     */
    public static synchronized AppRepository getInstance(AppsDAO appsDao, SocketManager socketManager,
                                                                                                AppExecutors executors) {
        Log.d(LOG_TAG, "Getting the repository");
        // Later calls skip construction, so any different DAO, socket manager or executors passed
        // then are ignored.
        if (sInstance == null) {
            synchronized (LOCK) {
                sInstance = new AppRepository(appsDao, socketManager, executors);
                Log.d(LOG_TAG, "Made new repository");
            }
        }
        return sInstance;
    }

    private synchronized void initializeData() {

        // Only perform initialization once per app lifetime. If initialization has already been
        // performed, we have nothing to do in this method.
        if (mInitialized) return;
        // Set before the task is queued, inside the synchronized method, so concurrent calls
        // cannot both pass the check.
        mInitialized = true;

        mExecutors.diskIO().execute(() -> {
        });
    }

    private void deleteAllApps() {
        mExecutors.diskIO().execute(mAppDao::removeAllWhitelistedApps);
    }

    /**
     * Returns at once; the list is loaded off the main thread and delivered again whenever the
     * apps table changes, while the LiveData is observed.
     */
    public LiveData<List<Apps>> getWhitelistedApps(){
        return mAppDao.getWhitelistedApps();
    }

    public LiveData<List<String>> getWhitelistedAppsPackages(){
        return mAppDao.getWhitelistedAppsPackages();
    }

    public void insertOrUpdatesApps(List<Apps> apps) {
        mExecutors.diskIO().execute(() -> mAppDao.insertApps(apps));
    }

    public void whitelistApp(Apps app) {
        mExecutors.diskIO().execute(() -> mAppDao.whitelistApp(app));
    }

    public void whitelistApps(List<Apps> syncedApps) {
        mExecutors.diskIO().execute(() -> {
            // Deletion and insertion are separate DAO calls, each with its own transaction, so if
            // the insert fails the table is left empty.
            mAppDao.removeAllWhitelistedApps();
            mAppDao.whitelistApps(syncedApps);
        });
    }

    public void removeWhitelistedApp(Apps app) {
        mExecutors.diskIO().execute(() -> {
            // The DAO returns the number of deleted rows, 0 when the package was not present.
            int affectedRow = mAppDao.removeWhitelistedApp(app.getPackage_name());
            Log.i(">>>>>", "removeWhitelistedApp: affectedRow: " + affectedRow);
        });
    }

    public void addWhitelistApps(List<Apps> syncedApps) {
        // Adds to the existing whitelist without clearing it first, unlike whitelistApps.
        mExecutors.diskIO().execute(() -> mAppDao.whitelistApps(syncedApps));
    }

    public void removeWhitelistedApps(List<String> packages) {
        mExecutors.diskIO().execute(() -> {
            // Deletes every row whose package name is in the list with one statement and logs how
            // many rows went.
            int affectedRows = mAppDao.removeWhitelistedApps(packages);
            Log.i(">>>>>", "removeWhitelistedApp: affectedRow: " + affectedRows);
        });
    }
}
