// Stand-in for the GDT ad SDK (com.qq.e), which can't be had here: one loaded native ad.
package com.qq.e.ads.nativ;

import java.util.HashMap;
import java.util.Map;

public class NativeUnifiedADData {
    private final String posId;
    private final String token;

    NativeUnifiedADData(String posId, String token) {
        this.posId = posId;
        this.token = token;
    }

    /** The ad's price in cents; -1 when it came without a bid token (the SDK states no price then). */
    public int getECPM() {
        return token == null ? -1 : 1000;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("pos_id", posId);
        return info;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return new NativeUnifiedADAppMiitInfo(posId);
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
