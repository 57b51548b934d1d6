/*
 * Exercises the apps DAO against a fresh in-memory Room database for each test, seeded with three
 * rows. rows() reads the table back as sorted package=name strings, which checks inserts,
 * replacement on a repeated package and the counts that deletions return.
 */
package com.torsarel.database.apps;

import static org.junit.Assert.assertEquals;

import android.arch.persistence.room.Room;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsDAOTest {

    private AppDatabase database;
    private AppsDAO dao;

    @Before
    public void setUp() {
        // allowMainThreadQueries is needed because the DAO is called directly on the test thread,
        // where Room otherwise refuses to run queries.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        dao = database.appsDao();
        dao.whitelistApps(Arrays.asList(new Apps("com.a", "A"), new Apps("com.b", "B"), new Apps("com.c", "C")));
    }

    @After
    public void tearDown() {
        database.close();
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = database.query("SELECT package_name, app_name FROM apps ORDER BY package_name", null)) {
            while (cursor.moveToNext()) {
                // A null app_name concatenates as the text null, as com.d=null shows.
                rows.add(cursor.getString(0) + "=" + cursor.getString(1));
            }
        }
        return rows;
    }

    @Test
    public void samePackageReplacesItsRow() {
        dao.whitelistApp(new Apps("com.b", "B renamed"));
        dao.insertApps(Collections.singletonList(new Apps("com.d", null)));
        assertEquals(Arrays.asList("com.a=A", "com.b=B renamed", "com.c=C", "com.d=null"), rows());
    }

    @Test
    public void removesListedPackagesOnly() {
        // The return value counts deleted rows: com.unknown matches nothing, so the result is 2;
        // an empty list and an already removed package both give 0.
        assertEquals(2, dao.removeWhitelistedApps(Arrays.asList("com.a", "com.c", "com.unknown")));
        assertEquals(0, dao.removeWhitelistedApps(Collections.emptyList()));
        assertEquals(0, dao.removeWhitelistedApp("com.a"));
        assertEquals(Collections.singletonList("com.b=B"), rows());
        dao.removeAllWhitelistedApps();
        assertEquals(Collections.emptyList(), rows());
    }
}
