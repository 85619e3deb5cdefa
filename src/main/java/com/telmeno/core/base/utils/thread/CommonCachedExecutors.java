/*
 * One shared, unbounded cached pool for background tasks. Idle threads are reused and new ones are
 * made as needed, so tasks start at once but may run concurrently.
 */
package com.telmeno.core.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonCachedExecutors {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void runInThread(Runnable task) {
        executor.execute(task);
    }
}
