/*
 * Static helpers around PackageManager and starting activities. They build install, browser,
 * market and settings intents, look up icons, labels and versions of installed packages, and
 * resolve the current process name. Most lookups catch exceptions and return a default of null, 0
 * or an empty string instead of throwing. Most launch helpers go through startActivitySafely,
 * which turns a failed start into false. The only shared state is the cached first-install time.
 */
package com.telmeno.core.base.utils.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telmeno.core.base.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringResolver;

public class AppUtils {
    /**
     * Zero means not yet read. getUserInstallTime fills it and returns it from then on.
     */
    private static long cachedFirstInstallTime;
    /**
     * Always returns an intent, but data and type are set only when context is non-null and the
     * file is an existing regular file. Otherwise the intent carries only an action and flags.
     * NEW_TASK lets a non-activity context start it, and the read grant lets the receiving app
     * open a content URI.
     */
    public static Intent createInstallIntent(Context context,File file){

        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        Intent intent = new Intent(StringResolver.lookup(""));
        intent.setFlags(flags);
        if (context != null) {
            if (file.exists() && file.isFile()) {

                Uri apk;
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // A FileProvider content URI is used only when both the app's target SDK and the
                // device are at N (API 24) or above, and a file URI otherwise. The authority is
                // the package name plus a suffix, so it must match a provider declared in the
                // manifest, or getUriForFile throws.
                if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    apk = FileProvider.getUriForFile(context, context.getPackageName() + StringResolver.lookup(""), file);
                } else {
                    apk = Uri.fromFile(file);
                }
                intent.setDataAndType(apk, StringResolver.lookup(""));
            }
        }

        return intent;
    }
    /**
     * Returns null only for a null context. Otherwise it returns a list, which may be empty.
     */
    public static List<String> getAllInstallPackage(Context context) {
        if (context == null) {
            return null;
        }
        List<String> pkg = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            // 只查询用户自己安装的软件
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                pkg.add(packageInfo.packageName);
            }
        }
        return pkg;
    }
    public static Drawable getAppIcon(Context context, String pkgName) {
        Drawable icon = null;
        if (context != null && pkgName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
                icon = ai.loadIcon(pm);
            } catch (Exception e) {
                e.printStackTrace();

            } catch (OutOfMemoryError oom) {

            }
        }
        return icon;
    }
    public static int getAppIconRes(Context context, String pkgName) {
        int iconRes = 0;
        if (context != null && pkgName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
                // This is a resource ID inside the target package's resources, not this app's. It
                // stays 0 when the lookup fails.
                iconRes = ai.icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oom) {

            }
        }
        return iconRes;
    }
    public static String getAppName(Context context, String pkgName) {
        String name ="";

        // There are no null checks, but everything sits inside the try, so a null context or an
        // unknown package both yield "".
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);

            name= pm.getApplicationLabel(ai).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }
    public static int getAppVersionCode(Context context, String pkgName) {
        int code = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
            // Stays 0 when the package is not installed or the lookup fails.
            code=  pi.versionCode;// 版本号
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
    public static String getAppVersionName(Context context, String pkgName) {
        String versionName="";

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionName=  pi.versionName;// 版本号
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    public static Drawable getComponentIcon(Context context, ComponentName componentName) {
        Drawable icon = null;
        if (context != null && componentName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                icon = pm.getActivityIcon(componentName);
            } catch (Exception e) {
                e.printStackTrace();

            } catch (OutOfMemoryError oom) {

            }
        }
        return icon;
    }
    /**
     * Tries up to four sources in order: Application.getProcessName on P and above, then a per-pid
     * file read, then ActivityManager's running processes, falling back to ActivityThread
     * reflection only when that list is null. Returns null when the list exists but holds no entry
     * for this pid.
     */
    public static String getCurProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName))
                return processName;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(
                    new File( StringResolver.lookup("") + android.os.Process.myPid() +  StringResolver.lookup("")
            )))) {
            // readLine returns null on an empty file. The resulting NullPointerException is caught
            // and the next source is tried.
            String procName = reader.readLine().trim();
            if (!TextUtils.isEmpty(procName)) {
                return procName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(StringResolver.lookup(""));
        List<ActivityManager.RunningAppProcessInfo> procInfos =
                am.getRunningAppProcesses();
        if (procInfos == null) {
            return getCurrentProcessNameByActivityThread();
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }

        return null;

    }
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // Loads the class by name without initializing it and invokes a no-arg method on it
            // statically. Any Throwable, including a missing class or method, leaves the result
            // null.
            @SuppressLint("PrivateApi") final Class<?> activityThread =  Class.forName(StringResolver.lookup(""),false, Application.class.getClassLoader());
            final Method getProcessName = activityThread.getDeclaredMethod(StringResolver.lookup(""));
            getProcessName.setAccessible(true);
            final Object result = getProcessName.invoke(null);
            if(result instanceof String){
                processName = (String) result;
            }
        } catch (Throwable ignored) {
        }

        return processName;
    }
    public static Intent getIntentForPkgname(String pkgName, Context context) {
        PackageManager pm;
        Intent intent = null;
        if (pkgName != null && context != null) {
            pm = context.getPackageManager();
            intent = pm.getLaunchIntentForPackage(pkgName);
        }
        return intent;
    }
    public static String getSdcardDir() {
        // Returns the storage root only when the reported state matches, ignoring case, and null
        // otherwise.
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringResolver.lookup(""))) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }
    public static long getUserInstallTime(Context context) {
        // Zero doubles as the "not cached" marker, so after a failed lookup the next call tries
        // again.
        if (cachedFirstInstallTime != 0) {
            return cachedFirstInstallTime;
        }
        // get the package manager
        PackageManager packageManager = context.getPackageManager();
        try {
            // retrieve the package info
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            // lastUpdateTime is read only for the log line and is not cached.
            long lastUpdateTime = packageInfo.lastUpdateTime;
            LogUtils.logd(StringResolver.lookup(""),StringResolver.lookup("") + firstInstallTime + StringResolver.lookup("") + lastUpdateTime);
            cachedFirstInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedFirstInstallTime;
    }
    /**
     * Returns false for a null url. It returns true only when startActivity did not throw.
     */
    public static boolean gotoBrowser(Context context,String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        boolean result = false;
        if (uri != null) {
            Intent intent = new Intent(StringResolver.lookup(""), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    public static void gotoCamera(Context context) {
        // If the permission is granted, the intent starts directly. If not, a request is made only
        // when context is an Activity, and the result comes back to that activity with request
        // code 1001. For any other context nothing happens.
        if (ContextCompat.checkSelfPermission(context, StringResolver.lookup("")) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringResolver.lookup(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Not wrapped in a try, so a missing handler throws to the caller.
            context.startActivity(intent);
        } else {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{StringResolver.lookup("")}, 1001);
            }
        }
    }

    public static void gotoGooglePlay(Context context, String packageName){
        // The second prefix is tried only when no activity resolves the first URI. If neither
        // resolves, the method does nothing and reports nothing.
        Uri uri = Uri.parse(StringResolver.lookup("") + packageName);
        Intent it = new Intent(StringResolver.lookup(""));
        it.setData(uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (it.resolveActivity(context.getPackageManager()) != null){
            startActivitySafely(context, it);
        } else {
            //第一个地址无法处理时，改用备用地址
            uri = Uri.parse(StringResolver.lookup("") + packageName);
            it.setData(uri);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (it.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, it);
            }
        }
    }
    public static boolean gotoInstall(Context context, File file) {
        Intent intent = createInstallIntent(context, file);
        // Starts from the application context, which the NEW_TASK flag in the built intent allows.
        return startActivitySafely(context.getApplicationContext(), intent);
    }

    public static void gotoMarketRate(Context context) {
        Uri uri = Uri.parse(StringResolver.lookup("") + context.getPackageName());
        Intent it = new Intent(StringResolver.lookup(""));
        it.setData(uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (it.resolveActivity(context.getPackageManager()) != null){
            startActivitySafely(context, it);
        } else {
            //第一个地址无法处理时，改用备用地址
            uri = Uri.parse(StringResolver.lookup("") + context.getPackageName());
            it.setData(uri);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (it.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, it);
            }
        }
    }
    public static void gotoPhoneCall(Context context) {
        Intent intent = new Intent(StringResolver.lookup(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike most goto helpers this start is not wrapped, so a missing handler throws to the
        // caller.
        context.startActivity(intent);
    }

    public static void gotoUsageSetting(Context context) {
        Intent intent = new Intent(StringResolver.lookup(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context,intent);
    }
    public static boolean isActivity(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            Intent intentActivity = new Intent();
            intentActivity.setComponent(componentName);
            // An explicit component is set, so a non-empty result means that component exists as
            // an activity.
            List list = pm.queryIntentActivities(intentActivity, 0);
            return list != null && !list.isEmpty();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean isAppInstall(Context context, String pkgName) {
        if (context != null && pkgName != null) {
            PackageInfo pkgInfo = null;

            try {
                // A missing package throws NameNotFoundException, which is swallowed, leaving
                // pkgInfo null and the result false.
                pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (Exception e) {
            }

            return pkgInfo != null;
        } else {
            return false;
        }
    }
    public static boolean isInstallAlipay(Context context) {
        Uri uri = Uri.parse(StringResolver.lookup(""));
        Intent intent = new Intent(StringResolver.lookup(""), uri);
        // Only checks whether some activity handles this intent and URI. It does not query for a
        // package by name.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
    public static boolean launchApp(Context context, String packageName) {
        boolean result = false;

        try {
            // Any exception from the lookup or the start, including a package with no launch
            // intent, ends in false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Catches any Exception so that callers get false instead of a crash when no activity handles
     * the intent.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This overload has no try/catch, so errors from loadIcon, including an OutOfMemoryError,
     * reach the caller.
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo applicationInfo) {
        Drawable icon = null;
        if (context != null && applicationInfo != null) {
            PackageManager pm = context.getPackageManager();
            icon = applicationInfo.loadIcon(pm);
        }
        return icon;
    }
    public static String getAppName(Context context, ApplicationInfo applicationInfo) {
        String name ="";
        if (context != null && applicationInfo != null) {
            PackageManager pm = context.getPackageManager();
            // Returns "" when context or applicationInfo is null, or when the label is null.
            CharSequence charSequence = applicationInfo.loadLabel(pm);
            if (charSequence != null) {
                name = charSequence.toString();
            }
        }
        return name;
    }
}
