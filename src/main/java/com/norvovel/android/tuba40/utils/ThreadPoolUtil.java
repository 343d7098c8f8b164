/*
 * Wraps a fixed pool of three background threads in an eagerly created singleton.
 */
package com.norvovel.android.tuba40.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadPoolUtil {
    private static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

    public static ThreadPoolUtil getInstance() {
        return INSTANCE;
    }

    /**
     * At most three tasks run at once; further tasks queue until a thread is free.
     */
    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
