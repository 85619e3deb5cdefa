/*
 * Keeps one offset between the server and device clocks: updateCurrentTime sets it, and
 * currentTimeMillis adds it to the device clock.
 */
package com.telmeno.core.base.utils;

/**
 * The clock corrected by the offset to the server's time.
 */
public class TimeCompat {
    /**
     * Stays 0 until a server time arrives, so readings match the device clock before then. It is
     * volatile so that a new offset is seen by every thread.
     */
    private static volatile long serverOffset;

    public static void updateCurrentTime(long serverTime) {
        // Zero or negative server times are ignored and the previous offset stays. Example: a
        // server time of 1,000,500 against a device time of 1,000,000 gives an offset of 500, so a
        // later device reading of 2,000,000 returns 2,000,500.
        if (serverTime > 0) {
            serverOffset = serverTime - System.currentTimeMillis();
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + serverOffset;
    }
}
