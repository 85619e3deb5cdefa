/*
 * Supplies an Android ID per package name from several sources. getAndroidId keeps a line-based
 * file on external storage in which each line pairs a package name with an ID. It returns the ID
 * stored for the given package, or else takes Machine.getDeviceAndroidId and appends it, and it
 * caches the result in a static field for the life of the process. The clipboard and
 * content-provider methods parse a two-field "package, separator, id" text from those sources.
 * They return the ID only when the package field equals the one asked for, and an empty string
 * otherwise.
 */
package com.telmeno.core.base.utils.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.StringResolver;

public class AndroidIdUtils {
    /**
     * Volatile so that the double-checked lock below publishes the value safely across threads.
     * Once it is non-null the file is never read again, and every later call returns it whatever
     * pkgName is passed.
     */
    private static volatile String cachedAndroidId;
    private static String androidIdFilePath;
    private static final String fieldSeparator= StringResolver.lookup("");
    public static String getAndroidId(Context context , String pkgName) {
        // The path is built lazily and without the lock. Concurrent first calls all compute the
        // same string.
        if (androidIdFilePath == null) {
            androidIdFilePath = Environment.getExternalStorageDirectory().toString()+ StringResolver.lookup("")+ StringResolver.lookup("")+ StringResolver.lookup("");
        }

        if (cachedAndroidId == null) {
            synchronized (AndroidIdUtils.class){
                if(cachedAndroidId == null){
                    File androidIdFile = new File(androidIdFilePath);

                    // Creates the parent directories and an empty file so that the reader below
                    // opens an existing file. Creation errors are swallowed, and in that case the
                    // read fails silently too.
                    if (!androidIdFile.exists()) {
                        androidIdFile.getParentFile().mkdirs();

                        try {
                            androidIdFile.createNewFile();
                        } catch (IOException ignored) {
                        }
                    }

                    // 每行保存一条记录：包名 + 分隔符 + androidId
                    try (BufferedReader bf = new BufferedReader(new FileReader(androidIdFile))) {
                        String line;
                        while ((line = bf.readLine()) != null) {
                            // Matching on package plus separator keeps "com.ab" lines from
                            // matching a request for "com.a". The loop does not stop at a hit, so
                            // when a package appears twice, for example "com.a" with 111 and then
                            // "com.a" with 222, the later value 222 wins.
                            if (line.startsWith(pkgName + fieldSeparator)) {
                                String[] strings = line.split(fieldSeparator);
                                if (strings.length >= 2) {
                                    cachedAndroidId = strings[1];
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    // Runs when no line matched or the stored value was empty. newLine before
                    // write keeps each record on its own line even if the file has no trailing
                    // newline. The ID is cached even if the write fails, so the next process will
                    // fetch it again.
                    if (TextUtils.isEmpty(cachedAndroidId)) {
                        cachedAndroidId = Machine.getDeviceAndroidId(context);
                        try (BufferedWriter bw = new BufferedWriter(new FileWriter(androidIdFile, true))) {
                            bw.newLine();
                            bw.write(pkgName + fieldSeparator + cachedAndroidId);
                            bw.flush();
                        } catch (Exception ignored) {
                        }
                    }

                }
            }
        }

        return cachedAndroidId;
    }
    public static String getAndroidIdFromClip(Context context,String packName) {
        // The single-pass do/while(false) lets each failed check break out to the shared
        // empty-string return.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringResolver.lookup(""));
        do {
            if (clipboard == null || !clipboard.hasPrimaryClip()) {
                break;
            }
            ClipData clip = clipboard.getPrimaryClip();
            if (clip == null || clip.getItemCount() <= 0) {
                break;
            }
            ClipData.Item  item = clip.getItemAt(0);

            CharSequence clipText = item.getText();
            if (clipText == null) {
                break;
            }
            String strClip = clipText.toString();
            // Exactly two fields are required, so text that contains the separator more than once
            // is rejected.
            String[] strings = strClip.split(StringResolver.lookup(""));
            if (strings == null ||  strings.length != 2) {
                break;
            }

            String pkg = strings[0];
            String androidId = strings[1];
            if (!TextUtils.isEmpty(pkg) && pkg.equals(packName)) {
                return androidId;
            }

        } while(false);

        return "";
    }
    public static String getAndroidIdFromProvider(Context context, String key) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse(StringResolver.lookup(""));
        Uri contentUri = Uri.withAppendedPath(uri, "");
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(contentUri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the first row is read. A missing column makes getColumnIndexOrThrow
                    // throw, and the outer catch turns that into an empty result. A null value
                    // fails in split and is caught by the inner catch.
                    String value = cursor.getString(cursor.getColumnIndexOrThrow(StringResolver.lookup("")));
                    try {
                        String[] split = value.split(StringResolver.lookup(""));
                        if (split.length == 2) {
                            String pkg = split[0];
                            if (!TextUtils.isEmpty(pkg) && pkg.equals(key)) {

                                return split[1];
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return of split[1].
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

}
