// Stand-in for the GDT ad SDK (com.qq.e), which can't be had here.
package com.qq.e.comm.managers;

import java.util.Map;
import java.util.UUID;

public final class GDTAdSdk {
    private static final GDTAdSdk MANAGER = new GDTAdSdk();
    private final String buyerId = UUID.randomUUID().toString();

    public static GDTAdSdk getGDTAdManger() {
        return MANAGER;
    }

    /** The id a server-side bid names this device's SDK by. */
    public String getBuyerId(Map<String, Object> params) {
        return buyerId;
    }
}
