/*
 * Static helpers run Runnables on the main thread or in the background, using shared handlers
 * created lazily. uiHandler wraps the main looper. workHandler runs on its own HandlerThread and
 * is used only for delayed background work, while immediate background work goes to
 * CommonCachedExecutors. Both remove methods do nothing until the matching handler exists.
 */
package com.telmeno.core.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import unnamed.StringResolver;

/**
 * @describe 线程工具类
 */
public class ThreadUtils {

    private static HandlerThread workHandlerThread;
    private static Handler workHandler;
    private static Handler uiHandler;

    /**
     * A static synchronized method locks ThreadUtils.class, the same monitor runInUIThread uses,
     * so only one main-thread Handler is created.
     */
    private static synchronized void initUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
    }

    private static void initWorkHandler() {
        if (workHandler == null) {
            synchronized (ThreadUtils.class) {
                if (workHandler == null) {
                    //子线程，初始化工作Handler
                    workHandlerThread = new HandlerThread(StringResolver.resolve(""));
                    // The thread must be started first, because HandlerThread.getLooper returns
                    // null for a thread that has not been started.
                    workHandlerThread.start();
                    workHandler = new Handler(workHandlerThread.getLooper());
                }
            }
        }
    }

    /**
     * 移除任务
     */
    public static void removeFromGlobalWorkThread(Runnable task) {
        // Only tasks posted with runInGlobalWorkThreadDelay sit in this handler's queue; tasks
        // given to runInGlobalWorkThread are not affected.
        if (task != null && workHandler != null) {
            workHandler.removeCallbacks(task);
        }
    }

    /**
     * 移除任务
     */
    public static void removeFromUiThread(Runnable task) {
        if (task != null && uiHandler != null) {
            uiHandler.removeCallbacks(task);
        }
    }

    /**
     * 通过全局工作线程，执行
     */
    public static void runInGlobalWorkThread(Runnable task) {
        if (task == null) {
            return;
        }
        CommonCachedExecutors.runInThread(task);
    }

    /**
     * 延迟通过全局工作线程，执行
     */
    public static void runInGlobalWorkThreadDelay(Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        ThreadUtils.initWorkHandler();
        workHandler.postDelayed(task, delayMillis);
    }

    /**
     * 是否需要post到ui线程
     */
    public static void runInUIThread(Runnable task, boolean post) {
        if (task == null) {
            return;
        }
        if (uiHandler == null) {
            synchronized (ThreadUtils.class) {
                if (uiHandler == null) {
                    //初始化主线程Handler
                    uiHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // When post is false and the caller is already on the main thread, the task runs
        // synchronously before this method returns; in every other case it is queued on the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper() && !post) {
            task.run();
        } else {
            uiHandler.post(task);
        }
    }

    public static void runInUIThreadDelayed(Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        ThreadUtils.initUiHandler();
        uiHandler.postDelayed(task, delayMillis);
    }

    /**
     * Always posts, even from the main thread, so the task runs after the current message has
     * finished.
     */
    public static void runInUIThread(Runnable task) {
        runInUIThread(task, true);
    }

}
