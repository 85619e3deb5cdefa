/*
 * Stateless helpers for statistics payloads: the Android ID, the screen size independent of
 * rotation, and copying keys between JSON objects.
 */
package com.telmeno.core.sensorsdata;

import android.view.Surface;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.device.Machine;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device facts and JSON helpers for the statistics payloads.
 */
public class StatisticsDataUtils {
    public static String getDeviceId() {
        return Machine.getAndroidId(AdCore.getContext());
    }

    /** The width of the screen in its natural orientation. */
    public static int getScreenWidth(int rotation, int width, int height) {
        // Quarter turns swap the sides: rotation 90 with width 1920 and height 1080 gives 1080,
        // while rotation 0 or 180 keeps 1920.
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? width : height;
    }

    /** The height of the screen in its natural orientation. */
    public static int getScreenHeight(int rotation, int width, int height) {
        // Mirror of getScreenWidth: rotation 90 with 1920 by 1080 gives 1920.
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? height : width;
    }

    /** Copies every key of source into dest. */
    public static void mergeJson(JSONObject source, JSONObject dest) {
        if (source == null) {
            return;
        }
        try {
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Keys already in dest are overwritten by the values from source. A JSONException
                // stops the copy partway, keeping the keys copied so far.
                dest.put(key, source.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
