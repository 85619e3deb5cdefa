/*
 * Resolves a channel identifier and caches it in the static channelId. getChannel first asks
 * ChannelHelper for a value. If that value is empty, it scans the installed APK once for an entry
 * whose name starts with a looked-up prefix and splits that name by a looked-up separator. It
 * keeps the second piece only when that piece parses as an int. channelEntry holds the scan result
 * between calls, so the archive is read at most once per process.
 */
package com.telmeno.core;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.channel.library.ChannelHelper;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.StringResolver;

public class ChannelReader {
    public static String channelId;
    /**
     * Null means the APK has not been scanned yet; after a scan it holds the matching entry name,
     * or "" when nothing matched.
     */
    private static String channelEntry = null;
    private static final String prefixTag = StringResolver.lookup("");

    // Scans the APK entries for one whose name starts with the channel prefix
    private static synchronized void readChannelFromApk(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringResolver.lookup("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(prefix)) {
                    // The loop does not break, so when several entries match, the one seen last in
                    // the archive's entry order is kept.
                    channelEntry = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This runs in finally, so channelEntry becomes "" even after an IOException, and
            // getChannel never scans again.
            if (channelEntry == null) {
                channelEntry = "";
            }
        }
    }

    public static String getChannel(Context context) {
        // An empty cached value does not count as cached, so a call that ended with "" asks
        // ChannelHelper again next time but reuses channelEntry.
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }
        String channelFromMeta = ChannelHelper.getChannel(context);
        // Stored even when ChannelHelper returns empty; the APK path below then overwrites it.
        channelId = channelFromMeta;
        if (!TextUtils.isEmpty(channelFromMeta)) {
            return channelId;
        }
        if (channelEntry == null) {
            readChannelFromApk(context);
        }
        // An entry name that splits into pieces A, B, C yields B; a name with fewer than two
        // pieces, including "", leaves channelId empty.
        String[] infos = channelEntry.split(StringResolver.lookup(""));
        channelId = "";
        if (infos.length >= 2) {
            channelId = infos[1];
        }
        try {
            // Works only as a numeric check: "" or any non-integer text throws and resets the
            // result to "".
            Integer.parseInt(channelId);
        } catch (Exception e) {
            channelId = "";
        }
        return channelId;
    }
}
