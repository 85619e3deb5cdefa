/*
 * Reports whether the app may post notifications and opens a system screen where the user can
 * change that. isNotificationEnabled uses NotificationManagerCompat on API 24 and up. On API 19 to
 * 23 it calls an AppOpsManager method by reflection, passing an op code read from a field. Below
 * API 19 it returns true. openNotificationSettings picks one of four intents from isSpecialDevice
 * and the API level and starts it.
 */
package com.telmeno.core;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.StringResolver;

public class NotificationPermissionUtils {
    /**
     * Name of the AppOpsManager method invoked by reflection, with the signature (int, int,
     * String).
     */
    private static final String opMethodName = StringResolver.lookup("");
    /**
     * Name of the AppOpsManager field whose Integer value is passed as the op code.
     */
    private static final String opModeFieldName = StringResolver.lookup("");

    public static boolean isSpecialDevice() {
        String model = Build.MODEL;
        // The comparison is exact and case-sensitive; equals is called on the looked-up string, so
        // a null MODEL gives false.
        if (StringResolver.lookup("").equals(model)) {
            return true;
        }
        return false;
    }

    @SuppressLint({"NewApi"})
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // API 24 and up take this direct path; the reflection below runs only on API 19 to
                // 23.
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            }
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringResolver.lookup(""));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class<?> appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            try {
                // getMethod finds only public methods, so a non-public or missing method throws
                // into the catch and yields false.
                Method checkOpNoThrowMethod = appOpsClass.getMethod(opMethodName, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(opModeFieldName);
                // The field is read as a static value, and Field.get ignores its argument for
                // static fields.
                Integer value = (Integer) opPostNotificationValue.get(Integer.class);
                // The arguments are the op code, the app uid and the package name; a null result
                // fails on unboxing and lands in the catch.
                Integer res = (Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg);
                return res == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // Devices below KitKat are reported as enabled without any check.
        return true;
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check is made before any API-level check, so a matching device takes this
        // branch on every API level.
        if (isSpecialDevice()) {
            intent.setAction(StringResolver.lookup(""));
            String pkg = context.getPackageName();
            intent.setData(Uri.fromParts(StringResolver.lookup(""), pkg, null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(StringResolver.lookup(""));
            String pkg = context.getPackageName();
            intent.putExtra(StringResolver.lookup(""), pkg);
            int uid = context.getApplicationInfo().uid;
            intent.putExtra(StringResolver.lookup(""), uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(StringResolver.lookup(""));
            String pkg = context.getPackageName();
            intent.putExtra(StringResolver.lookup(""), pkg);
            int uid = context.getApplicationInfo().uid;
            intent.putExtra(StringResolver.lookup(""), uid);
        } else {
            // API 21 and below use a data URI built from a looked-up scheme and the package name.
            intent.setAction(StringResolver.lookup(""));
            String pkg = context.getPackageName();
            intent.setData(Uri.fromParts(StringResolver.lookup(""), pkg, null));
        }
        // Nothing catches ActivityNotFoundException here, so a device with no handler for the
        // chosen intent throws it to the caller.
        context.startActivity(intent);
    }
}
