/*
 * Receives ad events as system, service and content strings; onReportResult also answers whether a
 * display is intercepted.
 */
package com.telmeno.core;

/**
 * 广告事件的处理器：接收事件，并在展示前给出是否拦截（大于 0 为拦截码）
 */
public interface EventReporter {
    void onReport(String system, String service, String content);

    void onReportCount(String system, String service, String location, int count, String content);

    int onReportResult(String system, String service, String content, boolean isCount, boolean bSkip);
}
