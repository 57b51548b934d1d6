/*
 * Supplies the concrete database that Room's builder instantiates for AppDatabase. It provides the
 * open helper that creates, validates and opens the apps table, a change tracker for that table, a
 * full wipe, and a lazily made DAO. On first open createAllTables runs, then onCreate and onOpen
 * pass the database to registered callbacks; later opens of the same schema run only onOpen. The
 * identity hash written to room_master_table must match the one handed to RoomOpenHelper, or the
 * open fails.
 */
package com.torsarel.database.apps;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import java.util.HashMap;
import java.util.HashSet;

/**
 * What Room's processor writes for AppDatabase, written by hand: the processor cannot run beside
 * the committed AppsDAO_Impl.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  private volatile AppsDAO _appsDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version and must equal the version in AppDatabase's @Database
    // annotation. The two strings after the delegate are the identity hash and legacy hash that
    // RoomOpenHelper checks against the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // package_name is the primary key, so a second row with the same package name conflicts;
        // app_name may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apps` (`package_name` TEXT NOT NULL, `app_name` TEXT, PRIMARY KEY(`package_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3c5d1e0b8d2f4a7e9b6c1f0a2d4e6b8c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this when it rebuilds the schema destructively; only apps is
        // dropped.
        _db.execSQL("DROP TABLE IF EXISTS `apps`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts, because the tracker works through it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape: package_name is TEXT, not null, key position 1; app_name is TEXT,
        // nullable, not in the key; there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsApps = new HashMap<String, TableInfo.Column>(2);
        _columnsApps.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1));
        _columnsApps.put("app_name", new TableInfo.Column("app_name", "TEXT", false, 0));
        final TableInfo _infoApps = new TableInfo("apps", _columnsApps, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingApps = TableInfo.read(_db, "apps");
        // Runs after a migration. Any difference between the expected and actual table stops the
        // open, and the message shows both shapes.
        if (! _infoApps.equals(_existingApps)) {
          throw new IllegalStateException("Migration didn't properly handle apps(com.torsarel.database.apps.Apps).\n"
                  + " Expected:\n" + _infoApps + "\n"
                  + " Found:\n" + _existingApps);
        }
      }
    }, "3c5d1e0b8d2f4a7e9b6c1f0a2d4e6b8c", "9f2b7c4e1a0d3f5b8e6c2a4d1f0b3e7a");
    // The file name is the one AppDatabase.getInstance passed to the builder, carried in the
    // configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only apps is watched, so observers hear only of writes to that table.
    return new InvalidationTracker(this, "apps");
  }

  @Override
  public void clearAllTables() {
    // Room's check throws if this is called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `apps`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint moves the changes into the main file, and
      // VACUUM then shrinks it. VACUUM cannot run inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AppsDAO appsDao() {
    // Double-checked on the volatile field, so every caller gets the same AppsDAO_Impl.
    if (_appsDAO != null) {
      return _appsDAO;
    } else {
      synchronized(this) {
        if(_appsDAO == null) {
          _appsDAO = new AppsDAO_Impl(this);
        }
        return _appsDAO;
      }
    }
  }
}
