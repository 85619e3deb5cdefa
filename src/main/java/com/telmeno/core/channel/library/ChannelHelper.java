/*
 * Looks up the CHANNEL meta-data entry of the app's own package and always returns a string, which
 * is empty when nothing is found.
 */
package com.telmeno.core.channel.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the channel the app was packed for from its manifest meta-data.
 */
public class ChannelHelper {
    private static final String META_CHANNEL = "CHANNEL";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData != null ? info.metaData.get(META_CHANNEL) : null;
            // Meta-data written as a number in the manifest is stored as an Integer, so toString
            // turns 100 into the text 100. A missing bundle or key gives the empty string.
            return channel != null ? channel.toString() : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
