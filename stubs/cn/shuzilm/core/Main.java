// Stand-in for the Shumeng device-id SDK's cn.shuzilm.core.Main (vendor AAR, not served): answers this
// device's OAID, "" when no app id was given at init, and nothing while offline (it asks its server).
package cn.shuzilm.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.UUID;

public class Main {
    private static String appId = "";

    public static void init(Context context, String id) {
        appId = id == null ? "" : id;
    }

    public static void setConfig(String key, String value) {
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null) {
            return;
        }
        listener.handler(appId.isEmpty() ? "" : UUID.nameUUIDFromBytes(Build.FINGERPRINT.getBytes()).toString());
    }
}
