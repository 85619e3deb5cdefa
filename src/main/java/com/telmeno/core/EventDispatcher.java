/*
 * Fans events out, through a lazily created singleton, to a fixed chain of two EventReporter
 * handlers: a sliding-window frequency guard followed by an impression limiter. Queries stop at
 * the first handler returning a positive result, so the order in which handlers are added decides
 * which check answers first. Notifications and counts reach every handler.
 */
package com.telmeno.core;

import com.telmeno.core.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringResolver;

/**
 * 将事件依次分发给各个处理器处理
 *
 */
public class EventDispatcher {
    /**
     * Volatile so that the double-checked locking in `getInstance` publishes a fully constructed
     * instance.
     */
    private static volatile EventDispatcher instance;
    private ArrayList<EventReporter> handlers = new ArrayList<EventReporter>();
    public EventDispatcher() {

        handlers.add(new SlidingWindowFrequencyGuard());
        handlers.add(new ImpressionLimiter());

    }

    public static EventDispatcher getInstance() {
        if (instance == null ) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first positive result, or 0 when no handler returns one. For example, guard 0
     * and limiter 2 yields 2.
     */
    public int dispatchQuery(String system, String service, String content, boolean isCount, boolean bSkip) {
        for (EventReporter reporter: handlers) {
            int ret = reporter.onReportResult(system, service, content, isCount, bSkip);
            if (ret > 0) {
                 return ret;
            }
        }
        return 0;
    }

    /**
     * Routes by handler type: the window and show limit go to the guard, the percent and list to
     * the limiter.
     */
    public void updateLimits(int windowSeconds, int showLimit, int percent, List<String> list){
        for (EventReporter reporter: handlers) {
            if (reporter instanceof SlidingWindowFrequencyGuard) {
                ((SlidingWindowFrequencyGuard) reporter).configure(windowSeconds, showLimit);
            } else if (reporter instanceof ImpressionLimiter) {
                ((ImpressionLimiter) reporter).configure(percent, list);
            }
        }
    }


    public void logInfo(String key,String content)
    {
        LogUtils.logi(StringResolver.lookup("")+key,content);
    }

    /**
     * Every handler sees every event, whatever the others do.
     */
    public void notifyEvent(String system,String service, String content) {
        for (EventReporter reporter: handlers) {
            reporter.onReport(system, service, content);
        }
    }

    public void notifyRecord(String system,String service, String location, int count, String content) {
        for (EventReporter reporter: handlers) {
            reporter.onReportCount(system, service, location, count, content);
        }
    }
}
