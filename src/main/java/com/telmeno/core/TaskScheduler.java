/*
 * Runs a task on a Handler after an initial delay and then again every repeatDelay. A done flag in
 * shared preferences records whether the first delayed run has happened. start stores the task and
 * delays and calls schedule. When pending, schedule sends message 1 (first run after initialDelay)
 * if not done, or 2 (first run after repeatDelay) if done. Message 3 runs the task and re-posts
 * itself. stop removes queued runs and sets pending again, so a later schedule restarts the cycle.
 */
package com.telmeno.core;

import android.os.Handler;
import android.os.Message;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import unnamed.StringResolver;

class TaskScheduler {
    private long initialDelay;
    private boolean pending;
    private long repeatDelay;
    private Runnable task;
    private boolean done = false;
    /**
     * Handler's no-argument constructor binds to the Looper of the thread that builds this object,
     * so construction must happen on a thread that has one.
     */
    private Handler handler = new TaskHandler();
    private SharePrefenceUtils prefs = new SharePrefenceUtils(AdCore.getApplication(), StringResolver.lookup(""));

    private class TaskHandler extends Handler {
        TaskHandler() {
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 0) {
                // Message 0 drops any queued run before starting a new one, so only one run chain
                // remains queued.
                removeMessages(3);
                sendEmptyMessageDelayed(3, TaskScheduler.this.repeatDelay);
            } else if (what != 1) {
                if (what != 2) {
                    if (what != 3) {
                        return;
                    }
                    TaskScheduler.this.task.run();
                    // the first delayed run carries the initial delay in arg1
                    if (msg.arg1 == TaskScheduler.this.initialDelay) {
                        // Later runs come from sendEmptyMessageDelayed with arg1 0, so only the
                        // first one matches; with an initialDelay of 0, every run matches and
                        // markDone runs again.
                        TaskScheduler.this.markDone();
                    }
                    // The chain continues until stop removes the queued message 3.
                    sendEmptyMessageDelayed(3, TaskScheduler.this.repeatDelay);
                    return;
                }
                // Once done, the initial delay is skipped and the first run waits repeatDelay.
                sendEmptyMessageDelayed(3, TaskScheduler.this.repeatDelay);
            } else {
                Message firstRun = Message.obtain();
                firstRun.what = 3;
                firstRun.arg1 = (int) TaskScheduler.this.initialDelay;
                sendMessageDelayed(firstRun, TaskScheduler.this.initialDelay);
            }
        }
    }

    public TaskScheduler() {
        // Restores the done flag, so a restarted process skips the initial delay.
        this.done = this.prefs.getBoolean(StringResolver.lookup(""), false);
        // Starts as pending so the first schedule call queues a run.
        this.pending = true;
    }

    private void markDone() {
        this.done = true;
        this.prefs.putBoolean(StringResolver.lookup(""), true);
        LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup(""));
    }

    void runTask() {
        // Stopping first drops queued runs and sets pending, so a later schedule restarts the
        // cycle.
        stop();
        this.task.run();
        if (!this.done) {
            markDone();
        }
    }

    void start(Runnable task, long initialDelay, long repeatDelay) {
        // start is what sets task, so start must be called before message 3 is handled, since
        // message 3 runs the task directly.
        this.task = task;
        this.initialDelay = initialDelay;
        this.repeatDelay = repeatDelay;
        schedule();
    }

    void stop() {
        this.handler.removeMessages(3);
        LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup(""));
        this.pending = true;
    }

    void schedule() {
        if (this.pending) {
            if (!this.done) {
                this.handler.sendEmptyMessage(1);
            } else {
                this.handler.sendEmptyMessage(2);
            }
        }
        LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup(""));
        // Cleared after every call, so a repeated schedule without stop does not queue a second
        // chain.
        this.pending = false;
    }
}
