/*
 * Wraps a two-thread scheduled executor in a lazily created singleton; execute hands each task
 * straight to the pool with no delay.
 */
package com.norvovel.android.tuba40.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 后台任务线程池
 */
public class ScheduledPoolUtils {
    private static ScheduledPoolUtils instance;
    /**
     * Two core threads: at most two tasks run at once, and the rest wait in the queue.
     */
    private final ScheduledExecutorService mExecutor = Executors.newScheduledThreadPool(2);

    public static synchronized ScheduledPoolUtils getInstance() {
        if (instance == null) {
            instance = new ScheduledPoolUtils();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
