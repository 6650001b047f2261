/*
 * Creates a thread pool sized from the processor count, with an unbounded queue.
 */
package com.dormero.liveapp.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {
    public static ThreadPoolExecutor createThreadPoolExecutor() {
        int processors = Runtime.getRuntime().availableProcessors();
        // An unbounded LinkedBlockingQueue means threads beyond the core count are never started;
        // with core timeout allowed, even core threads exit after 90 idle seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(processors,
                2 * processors, 90L, TimeUnit.SECONDS,
                new LinkedBlockingQueue());
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // Starts one core thread now, so the first task does not wait for a thread to be created.
        threadPoolExecutor.prestartCoreThread();
        return threadPoolExecutor;
    }
}
