/*
 * Appends each event as one JSON line of event, properties and time to statistics_cache in the
 * app's files directory. flush parses the file and uploads it as one array, and once the request
 * ends the file is rewritten without the lines that were sent. All file access goes through
 * synchronized methods on this instance, and the uploading flag keeps only one upload in flight at
 * a time.
 */
package com.telmeno.core.statistics;

import android.content.Context;

import com.telmeno.core.base.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The statistics cache in the app's files, one event a line. Flush uploads the cached events in
 * one request; they are removed once the server has taken them.
 */
public class DefaultStatStore implements StatStore {
    private static final String TAG = "DefaultStatStore";
    final File file;
    private final EventUploader uploader;
    private boolean uploading;

    public DefaultStatStore(Context context) {
        file = new File(context.getFilesDir(), "statistics_cache");
        uploader = new EventUploader(context);
    }

    @Override
    public synchronized void save(String key, JSONObject value) {
        // true opens the file for append, so events saved during an upload land after the lines
        // being sent.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new JSONObject().put("event", key).put("properties", value)
                    .put("time", System.currentTimeMillis()) + "\n");
        } catch (IOException | JSONException e) {
            LogUtils.loge(TAG, e);
        }
    }

    @Override
    public synchronized void flush() {
        JSONArray events = new JSONArray();
        try {
            for (String line : lines()) {
                events.put(new JSONObject(line));
            }
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
        // The file is read even while an upload is running, but nothing is then sent; an empty
        // cache also sends nothing.
        if (uploading || events.length() == 0) {
            return;
        }
        uploading = true;
        // The success path removes exactly as many lines as were sent. The failure path removes
        // none, so the events wait for the next flush.
        uploader.upload(events, response -> uploaded(events.length()), error -> {
            LogUtils.logw(TAG, "upload failed, the events stay cached: " + error.getMessage());
            uploaded(0);
        });
    }

    private synchronized void uploaded(int count) {
        uploading = false;
        List<String> lines = lines();
        try (FileWriter writer = new FileWriter(file)) {
            // Drops the first count lines and keeps the rest, including any appended in the
            // meantime. Example: if 3 were sent and the file now holds 5, the last two are
            // rewritten. Math.min keeps count within the file.
            for (String line : lines.subList(Math.min(count, lines.size()), lines.size())) {
                writer.write(line + "\n");
            }
        } catch (IOException e) {
            LogUtils.loge(TAG, e);
        }
    }

    private List<String> lines() {
        List<String> lines = new ArrayList<>();
        // A missing file reads as no lines, and a read error returns the lines read before it.
        if (file.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                LogUtils.loge(TAG, e);
            }
        }
        return lines;
    }
}
