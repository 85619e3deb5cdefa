/*
 * Opens MMKV stores under an ID that carries a per-process prefix, so the same ID used in
 * different processes can open different stores. The prefix comes from the current process name
 * and is worked out once, then cached.
 */
package com.telmeno.core.base.utils;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

import unnamed.StringResolver;

public class MMKVUtils {
    private static String processPrefix;

    private static void ensureProcessPrefix() {
        if (processPrefix != null) {
            return;
        }
        String processName = ProcessUtils.getCurrentProcessName();
        // A process whose name lacks the marker gets an empty prefix, so its IDs are passed to
        // MMKV unchanged.
        if (!processName.contains(StringResolver.lookup(""))) {
            processPrefix = "";
            return;
        }
        processPrefix = processName.replaceAll(StringResolver.lookup(""), StringResolver.lookup("")) + StringResolver.lookup("");
    }

    public static MMKV mmkvWithID(String id) {
        ensureProcessPrefix();
        return MMKV.mmkvWithID(processPrefix + id);
    }
}
