/*
 * Declares the reads, inserts and deletes on the apps table that the repository uses; queries are
 * SQL in annotations, reads return LiveData and the delete-by-name queries return how many rows
 * they removed.
 */
package com.torsarel.database.apps;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface AppsDAO
{

    @Query("SELECT * FROM apps")
    LiveData<List<Apps>> getWhitelistedApps();

    @Query("SELECT package_name FROM apps")
    LiveData<List<String>> getWhitelistedAppsPackages();

    /**
     * REPLACE means a new row that clashes with an existing row's unique key overwrites it instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertApps(List<Apps> apps);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void whitelistApp(Apps app);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void whitelistApps(List<Apps> syncedApps);

    @Query("DELETE FROM apps")
    void removeAllWhitelistedApps();

    @Query("DELETE FROM apps WHERE package_name = :packageName")
    int removeWhitelistedApp(String packageName);

    @Query("DELETE FROM apps WHERE package_name IN (:blackPackages)")
    int removeWhitelistedApps(List<String> blackPackages);
}
