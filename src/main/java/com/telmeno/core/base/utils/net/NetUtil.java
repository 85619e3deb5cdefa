/*
 * Two static network checks: whether the active network is available, and whether any network
 * interface has one of two resolved names, which is reported as a VPN.
 */
package com.telmeno.core.base.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

import unnamed.StringResolver;

public class NetUtil {

    /**
     * 是否有网
     */
    public static boolean isNetworkConnected(Context context ) {
        // A null context, a missing service or no active network all count as not connected.
        if (context == null) {
            return false;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(StringResolver.resolve(""));
        if (mConnectivityManager == null) return false;
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo == null) return false;
        // The result is the active NetworkInfo's isAvailable flag.
        return mNetworkInfo.isAvailable();
    }

    public static boolean isVPN() {
        try {
            // Returns true at the first interface whose name equals either resolved name; any
            // exception while listing the interfaces is printed and the method returns false.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equals(StringResolver.resolve("")) || networkInterface.getName().equals(StringResolver.resolve(""))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
