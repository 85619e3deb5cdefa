package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * Base of the beans reported whole (serialized with their own class's properties) by the ad statistics.
 */
public class ReportDataBean {
}
