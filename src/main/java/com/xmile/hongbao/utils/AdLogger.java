/*
 * Writes every message to the Android log under the one tag, at info, error, debug or verbose
 * level; log() is the verbose one.
 */
package com.xmile.hongbao.utils;

import android.util.Log;

/**
 * The app's log, written to Android's log under one tag.
 */
public class AdLogger {
    private static final String TAG = "AdLogger";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }
}
