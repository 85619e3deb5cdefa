/*
 * Creates Volley request queues, each with a disk cache under the app cache dir, an
 * HttpURLConnection network and started dispatchers. Two of them are kept as lazily created
 * singletons under the class lock. The default queue uses Volley's standard delivery. The async
 * queue hands responses to SERIAL_EXECUTOR, which runs them one at a time, in order, on a bounded
 * thread pool.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringResolver;

public class NetWorker {
    private static RequestQueue asyncRequestQueue;
    private static RequestQueue defaultQueue;

    /**
     * Pool sizes scale with the core count: with 4 cores the pool keeps 5 core threads and grows
     * to at most 9.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, StringResolver.resolve("") + this.threadNumber.getAndIncrement());
        }
    };
    /**
     * Holds up to 128 waiting tasks. Threads beyond the core count start only once the queue is
     * full, and with the pool at its maximum further tasks are rejected by the executor's default
     * policy.
     */
    private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>(128);
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, poolWorkQueue, sThreadFactory);
    /**
     * Number of network dispatcher threads the lazily created async queue is built with.
     */
    private static int asyncQueueThreads = 3;

    /**
     * Chains tasks so only one is in flight at a time: each wrapped task schedules the next when
     * it finishes.
     */
    private static class SerialExecutor implements Executor {
        Runnable mActive;
        final ArrayDeque<Runnable> mTasks;

        private SerialExecutor() {
            this.mTasks = new ArrayDeque<>();
        }

        public synchronized void execute(final Runnable r) {
            this.mTasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        // Runs in finally so a task that throws still lets the rest of the deque
                        // proceed.
                        SerialExecutor.this.scheduleNext();
                    }
                }
            });
            // Only starts the chain when idle; otherwise the running task's finally will reach
            // this one.
            if (this.mActive == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            Runnable runnable = this.mTasks.poll();
            // mActive becomes null once the deque is empty, which lets the next execute restart
            // the chain.
            this.mActive = runnable;
            if (runnable != null) {
                NetWorker.THREAD_POOL_EXECUTOR.execute(this.mActive);
            }
        }
    }

    private NetWorker() {
    }

    private static RequestQueue createDefaultQueue(Context context) {
        BasicNetwork network = new BasicNetwork(new HurlStack());
        // Dispatcher count is clamped to 4..6: one core gives max(3,4)=4, two give 5, and four or
        // more give min(9,6)=6.
        RequestQueue rq = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), StringResolver.resolve(""))), network, Math.min(6, Math.max(MAXIMUM_POOL_SIZE, 4)));
        // Without start no dispatcher threads exist and queued requests are never processed.
        rq.start();
        return rq;
    }

    /**
     * Builds a new queue on every call. Responses are delivered via SERIAL_EXECUTOR, so listeners
     * run on pool threads in submission order.
     */
    public static RequestQueue getAsynRequeQueueRespond(Context context, int threadPoolSize) {
        RequestQueue rq = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), StringResolver.resolve(""))), new BasicNetwork(new HurlStack()), threadPoolSize, new ExecutorDelivery(SERIAL_EXECUTOR));
        rq.start();
        return rq;
    }

    public static synchronized RequestQueue getRequeQueueRespondInAsyn(Context context) {
        RequestQueue requestQueue;
        synchronized (NetWorker.class) {
            // The context and thread count matter only on the first call; later calls return the
            // same queue.
            if (asyncRequestQueue == null) {
                asyncRequestQueue = getAsynRequeQueueRespond(context, asyncQueueThreads);
            }
            requestQueue = asyncRequestQueue;
        }
        return requestQueue;
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        RequestQueue requestQueue;
        synchronized (NetWorker.class) {
            if (defaultQueue == null) {
                defaultQueue = createDefaultQueue(context);
            }
            requestQueue = defaultQueue;
        }
        return requestQueue;
    }
}
