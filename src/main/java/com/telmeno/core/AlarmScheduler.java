/*
 * Schedules wake-up alarms through the system AlarmManager and routes each firing back to a
 * callback registered under an int flag. The constructor registers an inner BroadcastReceiver for
 * the given action. `schedule` builds a broadcast PendingIntent keyed by the flag, arms it and
 * records it in a SparseArray. The receiver looks the flag up in that same array, re-arms
 * repeating entries on API 23+ and invokes the callback. `cancel` removes both the system alarm
 * and the array entry, so all three paths share that array as their only state.
 */
package com.telmeno.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import unnamed.StringResolver;

public class AlarmScheduler {
    private AlarmManager alarmManager = null;
    private AlarmReceiver receiver = null;
    private Context context;
    private String action;
    private static final String EXTRA_TASK_ID = StringResolver.lookup("");

    public interface AlarmCallback {
        void onAlarm(int flag);
    }

    /**
     * One entry per flag. It holds the PendingIntent, which is needed later to cancel or re-arm
     * the exact alarm given to AlarmManager, and the interval used to compute the next trigger.
     */
    private static class ScheduledAlarm {
        PendingIntent intent;
        AlarmCallback callback;
        boolean repeating;
        int flag;
        long interval;
        ScheduledAlarm(PendingIntent intent, AlarmCallback callback, boolean repeating, int flag, long interval) {
            this.intent = intent;
            this.callback = callback;
            this.repeating = repeating;
            this.flag = flag;
            this.interval = interval;
        }
    }

    /**
     * Keyed by flag, so scheduling the same flag again replaces the earlier entry instead of
     * adding a second one.
     */
    private SparseArray<ScheduledAlarm> scheduledTasks = new SparseArray<ScheduledAlarm>();
    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(StringResolver.lookup(""));
        receiver = new AlarmReceiver();
        this.action = action;
        // Registered at construction, so broadcasts for this action reach the receiver from then
        // on.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(receiver, filter);
    }

    /**
     * An unknown flag is a no-op. Cancelling with the stored PendingIntent matches the one that
     * was armed.
     */
    public void cancel(int flag) {
        ScheduledAlarm alarm = scheduledTasks.get(flag);
        if (alarm != null) {
            alarmManager.cancel(alarm.intent);
            scheduledTasks.remove(flag);
        }
    }

    /**
     * `delay` is milliseconds from now on the wall clock (RTC_WAKEUP). `interval` means different
     * things by API level: the window length on KitKat to Lollipop, the repeat period before
     * KitKat, and the re-arm spacing in the receiver. For example, delay 60000 fires about one
     * minute after this call.
     */
    public void schedule(int flag, long delay, long interval, boolean exact, AlarmCallback cb){
        if (cb == null) {
            throw new IllegalArgumentException(StringResolver.lookup(""));
        }
        try {
            long triggerTime;
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_TASK_ID, flag);
            // Using the flag as request code gives each flag its own PendingIntent. For the same
            // flag, FLAG_UPDATE_CURRENT reuses it and updates its extras, so re-arming replaces
            // the earlier alarm.
            PendingIntent sender = PendingIntent.getBroadcast(context, flag, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            triggerTime = System.currentTimeMillis() + delay;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A one-shot exact alarm that may fire during Doze. Repetition depends on the
                // receiver re-arming it.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, sender);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Delivery may land anywhere from `triggerTime` to `triggerTime + interval`.
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerTime, interval, sender);
            } else {
                // Here the system itself repeats the alarm every `interval` milliseconds.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, interval, sender);
            }
            // 每次schedule都会记录下来,不论是否已经存在
            scheduledTasks.put(flag, new ScheduledAlarm(sender, cb, true,
                    flag, interval));
        } catch (Exception e) {
            // Any failure reaches the caller as an unchecked IllegalStateException, with the
            // original exception as its cause.
            throw new IllegalStateException(e);
        }
    }

    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts carrying any other action are ignored.
            if (AlarmScheduler.this.action.equals(action)) {
                // Yields -1 when the extra is absent.
                int flag = intent.getIntExtra(StringResolver.lookup(""), -1);
                ScheduledAlarm alarm = scheduledTasks.get(flag);
                if (null != alarm) {
                    if (!alarm.repeating) {
                        // 当不是重复时间,就把他从schedules里面删除掉
                        scheduledTasks.remove(flag);
                    } else {
                        try {
                            // The next firing is measured from delivery time. For example, with
                            // interval 180000 and delivery at T, the next alarm is at T+180000.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // 重复任务需要重新设置下一次闹钟
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + alarm.interval,
                                        alarm.intent);
                            }
                        }catch (Throwable e) {

                        }
                    }
                    // The callback runs after the bookkeeping, so it can call `cancel` or
                    // `schedule` for the same flag.
                    alarm.callback.onAlarm(flag);
                }
            }
        }
    }
}
