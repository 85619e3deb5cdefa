/*
 * Counts video plays per source in SharedPreferences. onShow bumps the show counter and remembers
 * the source, and onComplete bumps the completion counter of the most recently shown source, so
 * calls are expected in show-then-complete order.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录视频广告的播放：每个广告源开始播放和播完的次数
 */
public class VideoPlayRecorder {
    private static volatile VideoPlayRecorder instance;
    private final SharedPreferences store;
    /**
     * Only the latest onShow source is kept; a completion is credited to whichever source was
     * shown last.
     */
    private String playingId;

    private VideoPlayRecorder(Context context) {
        store = context.getSharedPreferences("video_play_record", Context.MODE_PRIVATE);
    }

    public static VideoPlayRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoPlayRecorder.class) {
                if (instance == null) {
                    instance = new VideoPlayRecorder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void onShow(String sourceId) {
        playingId = sourceId;
        increase("show_" + sourceId);
    }

    public void onComplete() {
        increase("complete_" + playingId);
    }

    private void increase(String key) {
        // A missing key counts from 0, so the first show of source s stores show_s = 1 and the
        // next stores 2.
        store.edit().putInt(key, store.getInt(key, 0) + 1).apply();
    }
}
