/*
 * Enqueues downloads with the system DownloadManager on a background thread, then reacts to two
 * broadcast receivers. When a tracked download completes, the saved file path is looked up and
 * handed to the installer. When a broadcast names a package queued for launch, that app is
 * started. Three collections track outstanding work (packages awaiting download, packages awaiting
 * launch, and enqueued ids), and a map links each id to its package name. The singleton registers
 * both receivers when built. Once all three collections are empty it unregisters them, clears
 * every collection and nulls the singleton, so the next getInstance builds and registers again.
 */
package com.telmeno.core;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.base.common.BaseConstants;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringResolver;

public class DownloadHelper{
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile DownloadHelper instance;
    /**
     * Application context, so the long-lived singleton does not keep the caller's context alive.
     */
    private Context appContext;
    private BroadcastReceiver installReceiver;
    private BroadcastReceiver downloadReceiver;
    private List<String> pendingDownloads;
    /**
     * Filled only when launchOnFinish is true and a non-empty package name was given.
     */
    private List<String> pendingLaunch;
    /**
     * Lets the completion receiver find which package a finished id belonged to; ids enqueued
     * without a package name have no entry.
     */
    private ConcurrentHashMap<Long, String> downloadIds;
    /**
     * Every id enqueued here, with or without a package name; the download receiver drops any id
     * not found in this set.
     */
    private Set<Long> enqueuedIds;
    private DownloadManager downloadManager;

    private DownloadHelper(Context context) {
        this.appContext = context.getApplicationContext();
        // Synchronized because entries are added on download threads and removed in receiver
        // callbacks.
        pendingDownloads = Collections.synchronizedList(new ArrayList<String>());
        pendingLaunch = Collections.synchronizedList(new ArrayList<String>());
        downloadIds = new ConcurrentHashMap<>();
        enqueuedIds = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
        // Registered at construction, so both receivers are live before any download can be
        // enqueued.
        registerReceivers();
    }

    /**
     * Only the first call's context is used; later calls ignore their argument until teardown
     * nulls the instance.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Teardown happens only when no download, launch or id is outstanding; it is reached only from
     * the receivers, so a helper with nothing enqueued stays registered.
     */
    private void releaseIfIdle() {
        if (pendingDownloads.isEmpty() && pendingLaunch.isEmpty() && enqueuedIds.isEmpty()) {
            unregisterReceivers();
        }
    }

    /**
     * Runs on the worker thread started by downloadAsync; builds a visible request with a
     * completion notification, enqueues it and records the id, and reports any exception with a
     * toast.
     */
    private void startDownload(final String title, String url, String pkgName, boolean launchOnFinish) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(StringResolver.lookup(""));
        }

        try {
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);

            // With a null title, the current epoch milliseconds become the file name; the suffix
            // is appended only when missing, so it is never doubled.
            String fileName = title == null ? String.valueOf(System.currentTimeMillis()) : title;
            if(!fileName.endsWith(StringResolver.lookup(""))){
                fileName = fileName + StringResolver.lookup("");
            }
            request.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, fileName);
            request.setDescription((title != null? title : "") + StringResolver.lookup(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringResolver.lookup(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            // Recorded before the package bookkeeping, so the completion is still accepted when
            // pkgName is empty.
            enqueuedIds.add(downloadId);
            if(!TextUtils.isEmpty(pkgName)) {
                downloadIds.put(downloadId, pkgName);
                pendingDownloads.add(pkgName);
                if (launchOnFinish) {
                    pendingLaunch.add(pkgName);
                }
            }

        }catch (Exception e) {
            // Posted to the main looper because this worker thread has no looper to show a Toast.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(appContext, title + StringResolver.lookup(""), Toast.LENGTH_SHORT
                    ).show();
                }
            });
        }
    }

    private void registerReceivers() {
        installReceiver  = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The package name is the scheme-specific part of the intent data, and each queued
                // package is launched once because it is removed right after.
                if(intent.getAction().equals(StringResolver.lookup(""))) {
                    String pkgName = intent.getData().getSchemeSpecificPart();
                    if(pendingLaunch.contains(pkgName)){
                        AppUtils.launchApp(context, pkgName);
                        pendingLaunch.remove(pkgName);
                        releaseIfIdle();
                    }
                }
            }
        };
        // With a data scheme added, the filter matches only intents whose data carries that scheme
        // as well as the action.
        IntentFilter installIntentFilter = new IntentFilter();
        installIntentFilter.addAction(StringResolver.lookup(""));
        installIntentFilter.addDataScheme(StringResolver.lookup(""));
        appContext.registerReceiver(installReceiver, installIntentFilter);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals(StringResolver.lookup(""))) {
                    // -1 when the extra is absent; such an id, like any id not enqueued here, is
                    // dropped by the remove check.
                    long downloadId = intent.getLongExtra(StringResolver.lookup(""), -1);
                    // remove both tests and claims the id, so a repeated broadcast for the same id
                    // returns early.
                    if (!enqueuedIds.remove(downloadId)) {
                        return;
                    }
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    String downloadPath = null;
                    Cursor cursor = null;
                    try{
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Above API 23 a column is parsed as a URI and its path taken; at or
                            // below, a column is read directly as a path.
                            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                int pathIdx = cursor.getColumnIndex(StringResolver.lookup(""));
                                String uri = cursor.getString(pathIdx);
                                if (uri != null) {
                                    downloadPath = Uri.parse(uri).getPath();
                                }
                            } else {
                                downloadPath = cursor.getString(cursor.getColumnIndex(StringResolver.lookup("")));
                            }
                        }
                    } catch (Exception e) {
                        // A failed query leaves downloadPath null, so install is skipped but the
                        // bookkeeping below still runs and the helper can still release.
                        e.printStackTrace();
                    } finally {
                        if(cursor != null){
                            cursor.close();
                        }
                    }
                    if(downloadPath != null) {
                        AppUtils.gotoInstall(appContext, new File(downloadPath));
                    }

                    // Null for downloads without a package name; removing null from the list then
                    // changes nothing.
                    String pkgName = downloadIds.get(downloadId);
                    pendingDownloads.remove(pkgName);
                    releaseIfIdle();
                }

            }
        };
        appContext.registerReceiver(downloadReceiver, new IntentFilter(StringResolver.lookup("")));
    }

    /**
     * Leaves this object detached with empty state; later callers get a fresh instance from
     * getInstance.
     */
    private void unregisterReceivers() {
        appContext.unregisterReceiver(installReceiver);
        appContext.unregisterReceiver(downloadReceiver);
        pendingDownloads.clear();
        pendingLaunch.clear();
        downloadIds.clear();
        enqueuedIds.clear();
        instance = null;
    }

    /**
     * Each call starts its own thread, so concurrent calls are enqueued in no fixed order.
     */
    public void downloadAsync(final String title, final String url, final String pkgName, final boolean launchOnFinish) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(title, url, pkgName, launchOnFinish);
            }
        }).start();
    }
}
