/*
 * Keeps one Room database for the apps table per process. It is built lazily, with a locked double
 * check on a volatile field, and exposes the apps DAO.
 */
package com.torsarel.database.apps;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.torsarel.constants.DatabaseConstants;

/**
 * The app's Room database, opened once per process.
 */
@Database(entities = {Apps.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final Object LOCK = new Object();
    private static volatile AppDatabase sInstance;

    public static AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    // The application context keeps the database from holding the caller's
                    // activity. Later calls ignore their context argument.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, DatabaseConstants.DATABASE_APP).build();
                }
            }
        }
        return sInstance;
    }

    // Room supplies the body; AppDatabase_Impl returns one shared DAO.
    public abstract AppsDAO appsDao();
}
