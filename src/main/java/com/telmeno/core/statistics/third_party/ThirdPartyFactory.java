/*
 * Returns the shared Sensors tracker singleton, so callers reach the third-party platform through
 * one place.
 */
package com.telmeno.core.statistics.third_party;

import com.telmeno.core.sensorsdata.SensorsDataTracker;

/**
 * The third-party statistics platform events are also sent to: Sensors.
 */
public class ThirdPartyFactory {
    public static SensorsDataTracker getStatistics() {
        return SensorsDataTracker.getInstance();
    }
}
