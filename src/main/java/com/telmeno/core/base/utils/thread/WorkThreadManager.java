/*
 * Lazily builds a process-wide thread pool sized from the CPU core count. getInstance returns the
 * single WorkThreadManager, createDefaultPool builds its ThreadPoolProxy once, and that proxy
 * creates the underlying ThreadPoolExecutor only on its first execute call. All pools share one
 * ThreadFactory, so worker names carry a single counter.
 */
package com.telmeno.core.base.utils.thread;

import androidx.annotation.NonNull;

import com.telmeno.core.base.utils.device.Machine;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringResolver;

/**
 * 项目内部使用的线程池
 */
public class WorkThreadManager {

    private static volatile WorkThreadManager mInstance = null;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // The counter starts at 1 and is shared by every pool that uses this factory.
            return new Thread(r, StringResolver.resolve("") + threadCounter.getAndIncrement());
        }
    };
    public static class ThreadPoolProxy {

        private int corePoolSize;
        private int maximumPoolSize;
        private long keepAliveTime;

        private volatile ThreadPoolExecutor executor;

        /**
         * The sizes are only stored here; they take effect when execute first builds the executor.
         */
        ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * 执行任务
         *
         * @param runnable runnable
         */
        public synchronized void execute(Runnable runnable) {

            if (executor == null) {

                // With a bounded queue of 128, threads beyond the core size start only once the
                // queue is full. When the pool is at its maximum and the queue is full, the oldest
                // queued task is discarded without notice. Example with core 5 and max 9, and no
                // task finishing: tasks 1–5 get core threads, 6–133 wait in the queue, 134–137
                // start the extra threads, and task 138 pushes task 6 out.
                executor = new ThreadPoolExecutor(corePoolSize,
                        maximumPoolSize,
                        keepAliveTime,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(128),
                        threadFactory,
                        new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            executor.execute(runnable);
        }


        /**
         * 取消任务
         *
         * @param runnable runnable
         */
        public synchronized void cancel(Runnable runnable) {
            if (runnable == null) return;
            if (executor != null) {
                if (!executor.isShutdown() && !executor.isTerminated()) {
                    // remove only takes out a task still waiting in the queue; a task already
                    // running keeps running.
                    executor.remove(runnable);
                }

            }
        }
    }

    public static WorkThreadManager getInstance() {

        if (mInstance == null) {
            synchronized (WorkThreadManager.class) {
                if (mInstance == null) {
                    mInstance = new WorkThreadManager();
                }
            }
        }

        return mInstance;
    }

    private volatile ThreadPoolProxy defaultPool;

    /**
     * Empty array used only as the monitor for building defaultPool.
     */
    private final Byte[] poolLock = new Byte[0];

    private WorkThreadManager() {
    }

    public ThreadPoolProxy createDefaultPool() {
        if (defaultPool == null) {
            synchronized (poolLock) {
                if (defaultPool == null) {
                    int coreNum = Machine.getNumberOfCPUCores();
                    // Example: 4 cores gives a core size of 5, a maximum of 9, and a 30,000 ms
                    // keep-alive for idle extra threads.
                    final int maxPoolSize = coreNum * 2 + 1;
                    defaultPool = new ThreadPoolProxy(coreNum + 1, maxPoolSize, 30 * 1000);
                }
            }
        }
        return defaultPool;
    }
}
