/*
 * Runs the syncApps call against a MockWebServer and checks both directions: the recorded
 * request's method, path and JSON field names, and how the canned reply is parsed into a
 * ResponseHandler.
 */
package com.torsarel.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.ColorDrawable;

import com.torsarel.constants.Constants;
import com.torsarel.database.apps.Apps;
import com.torsarel.network.models.ResponseHandler;
import com.torsarel.network.models.SyncApps;
import com.torsarel.utilities.InjectorUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {

    @Test
    public void syncAppsSendsTheAppListByItsJsonNames() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"status\":\"success\",\"message\":\"SyncApps kept\",\"data\":{\"count\":1}}"));
        server.start();
        // Set before provideWebServices is called, since the client is expected to take its base
        // URL from this property; the server listens on a free local port.
        System.setProperty("kiosk.api.url", server.url("/").toString());

        // execute runs the call synchronously on the test thread and body returns the parsed
        // reply; the app carries a drawable icon that must not be sent.
        ResponseHandler answer = InjectorUtils.provideWebServices().syncApps(new SyncApps("42", "device-1",
                Collections.singletonList(new Apps("com.mail", "Mail", new ColorDrawable())))).execute().body();

        // Blocks until the server has recorded a request.
        RecordedRequest request = server.takeRequest();
        server.shutdown();
        assertEquals("POST", request.getMethod());
        assertEquals("/MobileAppService.php?Service=SyncApps", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("42", body.getString("user_id"));
        assertEquals("device-1", body.getString("device_id"));
        JSONObject app = body.getJSONArray("apps").getJSONObject(0);
        assertEquals("com.mail", app.getString("package_name"));
        assertEquals("Mail", app.getString("app_name"));
        assertFalse(app.has("app_icon"));
        assertEquals(Constants.SUCCESS, answer.getStatus());
        // data is kept as a Gson JsonElement, so the count is read through the Gson tree.
        assertEquals(1, answer.getData().getAsJsonObject().get("count").getAsInt());
    }
}
