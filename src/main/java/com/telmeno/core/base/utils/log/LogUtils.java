/*
 * Wraps android.util.Log so every message passes one gate: the global debugEnabled switch set by
 * setDebug, then a per-tag check in LogManagement that uses the caller's raw tag. Tags that pass
 * are prefixed by addTagPrefix. Long debug, info and verbose messages are printed in
 * 4000-character pieces, and loge and logi can also append a line to LOG_TEST_FILE through
 * FileUtil. saveLocal hands out a WriteLogger for separate file logging.
 */
package com.telmeno.core.base.utils.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.telmeno.core.base.common.BaseConstants;
import com.telmeno.core.base.log.LogManagement;
import com.telmeno.core.base.utils.FileUtil;

import unnamed.StringResolver;

/**
 * @描述 log控制台打印,外加log保存到sd卡的功能
 */
public class LogUtils {
    /**
     * Longest piece handed to one Log call by the chunking loops; MAX_PRINT_LINE caps each loop at
     * five pieces, because the counter is tested with <= before it is incremented.
     */
    public static final int MAX_LOG_CHAR_COUNT = 4000;
    public static final int MAX_PRINT_LINE = 4;

    private static final String tagPrefix = StringResolver.resolve("");
    /**
     * Starts false, so nothing is printed or written until setDebug(true) is called.
     */
    private static boolean debugEnabled = false;

    /**
     * Returns a resolved string for a null or empty tag, passes through a tag that already starts
     * with tagPrefix, and otherwise puts a resolved string in front of the tag.
     */
    private static String addTagPrefix(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return StringResolver.resolve("");
        }
        if (tag.startsWith(tagPrefix)) {
            return tag;
        }
        
        return StringResolver.resolve("") + tag;
    }

    /**
     * 判断当前TAG是否可以打印
     */
    private static boolean isTagEnabled(String tag) {
        // LogManagement is asked only when the global switch is on; its isDisEnable answer is
        // inverted, so a tag it reports as disabled is skipped.
        if (debugEnabled) {
            return !LogManagement.getInstance().isDisEnable(tag);
        }
        return false;
    }

    /**
     * 判断当前LOG是否可以打印
     * @return true 可以打印
     */
    public static boolean isLogEnable() {
        return debugEnabled;
    }

    public static void logd(String tag, String msg) {
        if (isTagEnabled(tag)) {
            final String tag_ = addTagPrefix(tag);
            // A null message is dropped silently after the tag gate has passed.
            if (msg == null) {
                return;
            }
            if (msg.length() > MAX_LOG_CHAR_COUNT) {
                // Worked example: a 10,000-character message prints characters 0–3999 and
                // 4000–7999 here, and the last 2,000 characters end the loop and go to the final
                // Log.d. A 30,000-character message prints five pieces here, then the remaining
                // 10,000 characters in one call.
                int i = 0;
                while (msg.length() > MAX_LOG_CHAR_COUNT && i <= MAX_PRINT_LINE) {
                    i++;
                    // 分段打印
                    String logContent = msg.substring(0, MAX_LOG_CHAR_COUNT);
                    Log.d(tag_, logContent);

                    msg = msg.substring(MAX_LOG_CHAR_COUNT);
                }
            }
            Log.d(tag_, msg);
        }
    }

    /**
     * Passes the throwable straight to Log.d without chunking; a null message drops the throwable
     * too.
     */
    public static void logd(String tag, String msg, Throwable tr) {
        if (isTagEnabled(tag)) {
            final String tag_ = addTagPrefix(tag);
            if (msg == null) {
                return;
            }
            Log.d(tag_, msg, tr);
        }
    }

    public static void loge(String tag, String msg) {
        loge(tag, msg, false);
    }

    /**
     * When the throwable has no message, its stack trace goes to standard error through
     * printStackTrace instead of the log; otherwise only the message is logged through loge, which
     * checks the tag gate again.
     */
    public static void loge(String tag, Throwable throwable) {
        if (isTagEnabled(tag)) {
            String message = throwable.getMessage();
            if (message == null) {
                throwable.printStackTrace();
            } else {
                loge(tag, message);
            }
        }
    }

    public static void loge(String tag, String msg, boolean writeToSdcard) {
        if (isTagEnabled(tag)) {
            final String tag_ = addTagPrefix(tag);
            if (msg == null) {
                return;
            }
            Log.e(tag_, msg);
            // The file line holds the prefixed tag and the message between resolved strings and
            // ends with CRLF.
            if (writeToSdcard) {
                FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE,
                        StringResolver.resolve("") + tag_ + StringResolver.resolve("") + msg + "\r\n");
            }
        }
    }

    public static void logi(String tag, String msg) {
        logi(tag, msg, false);
    }

    public static void logi(String tag, String msg, boolean writeToSdcard) {
        if (isTagEnabled(tag)) {
            final String tag_ = addTagPrefix(tag);
            if (msg == null) {
                return;
            }
            // Kept because msg is shortened during chunking, so the file gets the whole message
            // even when the console shows it in pieces.
            final String fullMsg = msg;
            if (msg.length() > MAX_LOG_CHAR_COUNT) {
                int i = 0;
                
                while (msg.length() > MAX_LOG_CHAR_COUNT && i <= MAX_PRINT_LINE) {
                    i++;
                    // 分段打印
                    String logContent = msg.substring(0, MAX_LOG_CHAR_COUNT);
                    Log.i(tag_, logContent);

                    msg = msg.substring(MAX_LOG_CHAR_COUNT);
                }
            }
            Log.i(tag_, msg);

            if (writeToSdcard) {
                FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE,
                        StringResolver.resolve("") + tag_ + StringResolver.resolve("") + fullMsg + "\r\n");
            }
        }
    }

    /**
     * Prints five info lines under the same tag, with the message in the middle line after a
     * resolved string; each line passes the tag gate separately, and a null msg is printed as the
     * text null because of the string concatenation.
     */
    public static void logiArea(String tag, String msg) {
        logi(tag, StringResolver.resolve(""), false);

        logi(tag, StringResolver.resolve(""));
        logi(tag, StringResolver.resolve("") + msg);
        logi(tag, StringResolver.resolve(""));

        logi(tag, StringResolver.resolve(""));
    }

    public static void logv(String tag, String msg) {
        if (isTagEnabled(tag)) {
            final String tag_ = addTagPrefix(tag);
            if (msg == null) {
                return;
            }
            if (msg.length() > MAX_LOG_CHAR_COUNT) {
                int i = 0;
                
                while (msg.length() > MAX_LOG_CHAR_COUNT && i <= MAX_PRINT_LINE) {
                    i++;

                    // 分段打印
                    String logContent = msg.substring(0, MAX_LOG_CHAR_COUNT);
                    Log.v(tag_, logContent);

                    msg = msg.substring(MAX_LOG_CHAR_COUNT);
                }
            }
            Log.v(tag_, msg);
        }
    }

    /**
     * Warnings are neither chunked nor written to a file.
     */
    public static void logw(String tag, String msg) {
        if (isTagEnabled(tag)) {
            final String tag_ = addTagPrefix(tag);
            if (msg == null) {
                return;
            }
            Log.w(tag_, msg);
        }
    }

    /**
     * Global switch read by isLogEnable and, through isTagEnabled, by every log method.
     */
    public static void setDebug(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * 创建写入本地文件的日志器
     */
    public static WriteLogger saveLocal(@Nullable String fileName) {
        // Each call builds a new WriteLogger; a null or empty name makes it use its default file
        // name.
        return new WriteLogger(fileName);
    }
}
