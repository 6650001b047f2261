/*
 * Makes the ExecutorFactory pool on the first getInstance call and returns that same executor
 * afterwards; double-checked locking on the volatile field stops concurrent first calls from
 * making two.
 */
package com.dormero.liveapp.util;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's shared background executor.
 */
public class ThreadPool {

    private static volatile ThreadPoolExecutor sInstance;

    public static ThreadPoolExecutor getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPool.class) {
                if (sInstance == null) {
                    sInstance = ExecutorFactory.createThreadPoolExecutor();
                }
            }
        }
        return sInstance;
    }
}
