/*
 * Schedules a repeating alarm. Each time it fires with an application available, the alarm
 * refreshes the session, logs a statistics event and runs init. A timestamped line is written
 * before scheduling and after each alarm. Lines go to logcat in debug builds and to a local file
 * when the config asks for it.
 */
package com.telmeno.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import unnamed.AdStatisticsReporter;
import unnamed.SessionManager;
import unnamed.StringResolver;

public class PeriodicLogger {

    /**
     * Created on the first schedulePeriodicLog call and reused; later calls cancel alarm type 4
     * before scheduling it again.
     */
    private static AlarmScheduler scheduler;
    private static final String logFile =  StringResolver.lookup("");

    public static String currentTimestamp(){
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat(StringResolver.lookup(""));
        return formatter.format(curDate);
    }

    static void init(Context context){
        prepare(context);
    }
    public static void schedulePeriodicLog(){
        if (scheduler != null) {
            scheduler.cancel(4);
        } else {
            scheduler = AlarmSchedulerRegistry.getInstance(AdCore.getApplication()).getScheduler(StringResolver.lookup(""));
        }
        writeLog(currentTimestamp() + StringResolver.lookup(""));
        // Passes 5 * 60 * 1000 = 300000 ms and 5 * 60 * 1000 * 5 = 1500000 ms to the scheduler.
        scheduler.schedule(4, 5 * 60 * 1000, 5 * 60 * 1000 * 5, true, new AlarmScheduler.AlarmCallback() {
            @Override
            public void onAlarm(int alarmType) {
                Application appContext = AdCore.getApplication();
                // The alarm can fire when no application is set; the statistics work is skipped
                // but the line below is still written.
                if (appContext != null) {
                    SessionManager.getInstance().refresh();
                    JSONObject extra = new JSONObject();
                    AdStatisticsReporter.logEvent(StringResolver.lookup(""), extra);
                    init(appContext);
                }
                writeLog(currentTimestamp() + StringResolver.lookup(""));
            }
        });
    }

    private static void writeLog(String msg){
        if(AdCore.isDebug()){
            Log.i(StringResolver.lookup(""),msg);
        }
        AdConfig config = AdCore.getConfig();
        // With no config, local saving is off.
        boolean needsLog = config != null ? config.isSaveLocalLog() : false;
        if(needsLog){
            LogUtils.saveLocal(logFile).writeContent(msg);
        }
    }

    private static void prepare(Context context){

    }
}
