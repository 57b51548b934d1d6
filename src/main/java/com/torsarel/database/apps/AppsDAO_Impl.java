/*
 * Implements the apps DAO over a Room database: single and bulk inserts share one insertion
 * adapter, fixed deletes reuse shared prepared statements, and the list delete compiles a fresh
 * statement sized to its input. Every write runs inside its own transaction that commits only when
 * setTransactionSuccessful is reached, so an exception rolls it back. The two reads return
 * LiveData that run their query on a background thread and run it again whenever Room reports the
 * apps table changed.
 */
package com.torsarel.database.apps;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
@Keep
@SuppressLint(value = { "all" })
public class AppsDAO_Impl implements AppsDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfApps;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllWhitelistedApps;

  private final SharedSQLiteStatement __preparedStmtOfRemoveWhitelistedApp;

  public AppsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // One adapter serves all three insert methods; it accepts a single entity or a list and binds
    // each entity in turn.
    this.__insertionAdapterOfApps = new EntityInsertionAdapter<Apps>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `apps`(`package_name`,`app_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Apps value) {
        // Placeholders are 1-based: package_name goes to 1 and app_name to 2, in the column order
        // of the INSERT; a null field is bound as SQL NULL rather than skipped.
        if (value.getPackage_name() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackage_name());
        }
        if (value.getApp_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApp_name());
        }
      }
    };
    // Shared statements are compiled once and handed out by acquire; each one must be returned
    // with release after use.
    this.__preparedStmtOfRemoveAllWhitelistedApps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM apps";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveWhitelistedApp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM apps WHERE package_name = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertApps(List<Apps> apps) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfApps.insert(apps);
      // Without this call endTransaction would roll back the inserts.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void whitelistApp(Apps app) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfApps.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void whitelistApps(List<Apps> syncedApps) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfApps.insert(syncedApps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAllWhitelistedApps() {
    // Acquired before the transaction and released in finally, after endTransaction, so it returns
    // to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllWhitelistedApps.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllWhitelistedApps.release(_stmt);
    }
  }

  @Override
  public int removeWhitelistedApp(String packageName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveWhitelistedApp.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      // executeUpdateDelete gives the count of rows deleted, which becomes the method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveWhitelistedApp.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Apps>> getWhitelistedApps() {
    final String _sql = "SELECT * FROM apps";
    // No arguments to bind, hence zero; the query object goes back to its pool only in finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Apps>>() {
      private Observer _observer;

      @Override
      protected List<Apps> compute() {
        // The observer is created and registered on the first compute only, so repeated
        // recomputations do not stack observers; the weak registration lets it be dropped once
        // nothing else refers to it.
        if(_observer == null) {
          _observer = new Observer("apps") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale so compute runs again and posts the new list to active
              // observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name, so the SELECT * column order does not matter; a
          // missing column throws.
          final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
          final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
          // Sized to the row count so the list does not grow while it fills.
          final List<Apps> _result = new ArrayList<Apps>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Apps _item;
            final String _tmpPackage_name;
            _tmpPackage_name = _cursor.getString(_cursorIndexOfPackageName);
            final String _tmpApp_name;
            _tmpApp_name = _cursor.getString(_cursorIndexOfAppName);
            _item = new Apps(_tmpPackage_name,_tmpApp_name);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even if reading fails, so no cursor is left open across recomputations.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<String>> getWhitelistedAppsPackages() {
    final String _sql = "SELECT package_name FROM apps";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<String>>() {
      private Observer _observer;

      @Override
      protected List<String> compute() {
        if(_observer == null) {
          _observer = new Observer("apps") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Index 0 is package_name, the only column selected.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public int removeWhitelistedApps(List<String> blackPackages) {
    // The placeholder count varies with the input, so this statement is built and compiled on each
    // call instead of shared; for three packages the SQL is DELETE FROM apps WHERE package_name IN
    // (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM apps WHERE package_name IN (");
    final int _inputSize = blackPackages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Binds in list order from index 1; a null entry is bound as NULL, which the IN test never
    // matches.
    int _argIndex = 1;
    for (String _item : blackPackages) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // Compiled and bound outside the transaction but executed inside it; the return value is the
      // number of rows deleted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
