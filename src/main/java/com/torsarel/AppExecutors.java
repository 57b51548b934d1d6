/*
 * Hands out one process-wide holder of a single-thread executor. It is created lazily on the first
 * call, under a lock with a second null check, so concurrent first callers share one instance.
 */
package com.torsarel;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executors for the whole application. diskIO is one background thread, so its tasks run
 * one at a time in the order they were submitted.
 */
public class AppExecutors {

    private static final Object LOCK = new Object();
    private static AppExecutors sInstance;
    private final Executor diskIO;

    private AppExecutors(Executor diskIO) {
        this.diskIO = diskIO;
    }

    public static AppExecutors getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppExecutors(Executors.newSingleThreadExecutor());
                }
            }
        }
        return sInstance;
    }

    /**
     * The same executor is returned on every call, so all disk work goes to one queue.
     */
    public Executor diskIO() {
        return diskIO;
    }
}
