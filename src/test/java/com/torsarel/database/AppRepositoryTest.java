/*
 * Checks that a socket sync message reaches the apps table. Rows are seeded through the
 * repository, then a JSON payload is pushed into SocketManager's syncedApps, and the table is read
 * back with raw SQL once the main looper and disk executor have been drained.
 */
package com.torsarel.database;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.torsarel.database.apps.AppDatabase;
import com.torsarel.database.apps.Apps;
import com.torsarel.helper.SocketManager;
import com.torsarel.utilities.InjectorUtils;
import com.torsarel.Waits;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {

    private static List<String> packages() {
        List<String> packages = new ArrayList<>();
        // Reads through the same database singleton the repository is expected to write to, sorted
        // so the result does not depend on insertion order.
        try (Cursor cursor = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                .query("SELECT package_name FROM apps ORDER BY package_name", null)) {
            while (cursor.moveToNext()) {
                packages.add(cursor.getString(0));
            }
        }
        return packages;
    }

    @Test
    public void socketSyncUpdatesTheAppsTable() throws Exception {
        AppRepository repository = InjectorUtils.provideRepository(RuntimeEnvironment.getApplication());
        repository.whitelistApps(Arrays.asList(new Apps("com.old", "Old"), new Apps("com.gone", "Gone")));
        Waits.drainDisk();

        // Trace: com.new is added; com.nameless has no app_name and is expected to be skipped; the
        // string entry is not an object; com.both is in both arrays and ends up absent. com.gone
        // is removed, and com.old, untouched by the sync, stays.
        SocketManager.getInstance().syncedApps.setValue(new JSONObject("{"
                + "\"whitelisted_apps\": [{\"package_name\": \"com.new\", \"app_name\": \"New\"},"
                + " {\"package_name\": \"com.nameless\"}, \"not an object\","
                + " {\"package_name\": \"com.both\", \"app_name\": \"Both\"}],"
                + "\"blacklisted_apps\": [{\"package_name\": \"com.gone\"}, {\"app_name\": \"No package\"},"
                + " {\"package_name\": \"com.both\"}]}"));
        // Idling lets the observer's main-thread work finish before drainDisk waits for the writes
        // it queued.
        shadowOf(Looper.getMainLooper()).idle();
        Waits.drainDisk();

        assertEquals(Arrays.asList("com.new", "com.old"), packages());
    }
}
