/*
 * Lets tests wait for asynchronous app work: until polls a condition while running the main
 * looper, and drainDisk queues a marker task behind earlier disk work and waits for it to run.
 */
package com.torsarel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Waits for the app's background work: the main looper, the disk executor. */
public class Waits {

    /** Runs the main looper until the condition holds, five seconds at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms make the five seconds; the condition is checked before each sleep,
        // so a condition that is already true returns at once.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Returns once every task queued on the disk executor so far has run. */
    public static void drainDisk() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AppExecutors.getInstance().diskIO().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
