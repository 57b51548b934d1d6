/*
 * Checks that connecting, disconnecting and connecting again on the shared SocketManager does not
 * deliver duplicate events to publishSocketResponse subscribers.
 */
package com.torsarel.helper;

import static org.junit.Assert.assertEquals;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SocketManagerTest {

    @Test
    public void connectingAgainDeliversEachEventOnce() throws Exception {
        // The test server setting points at a closed port, so every connect attempt ends in one
        // connect_error, and the next attempt comes at least half a second later.
        SocketManager socketManager = SocketManager.getInstance();
        // Synchronized because the subscriber can be called from the socket's threads while the
        // test thread reads the list.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch failed = new CountDownLatch(1);
        Disposable subscription = socketManager.publishSocketResponse.subscribe(response -> {
            events.add(response.getEvent());
            if ("connect_error".equals(response.getEvent())) failed.countDown();
        });
        socketManager.connect();
        socketManager.disconnect();
        socketManager.connect();
        failed.await(5, TimeUnit.SECONDS);
        // After the first connect_error, 200 ms leaves time for a duplicate to arrive while
        // staying below the half-second gap before the next attempt.
        Thread.sleep(200);
        subscription.dispose();
        assertEquals(1, Collections.frequency(events, "connect_error"));
    }
}
