/*
 * Gathers device, network, locale and app-install facts from Android system services and returns
 * them as strings, numbers or flags. Several values (Android ID, IMEI, MAC, install time,
 * location, tablet flag) are kept in static fields after a successful read, so later calls skip
 * the system query. getAndroidId asks the scene-ad module service first: in debug mode it tries
 * debug sources before the cached or device ID, and the service can switch Android ID reading off.
 * The user-agent getters return null until the worker task started by initUserAgent has run.
 * Service names, permission names, setting keys and formats all come from StringResolver lookups.
 */
package com.telmeno.core.base.utils.device;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.telmeno.core.base.net.NetServerUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import unnamed.StringResolver;

public class Machine {
    /**
     * Evaluated once at class load; the test is >=, so KitKat itself counts as well as later
     * releases.
     */
    public static final boolean IS_SDK_ABOVE_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Shared cache for getAndroidId and getDeviceAndroidId; null means not read yet. An empty
     * string stored by getDeviceAndroidId counts as read and is returned as is.
     */
    private static String androidId;
    /**
     * Null until getIMEI completes a lookup; after that an empty string is a cached "not
     * available" result that is returned without asking again.
     */
    private static String imei = null;
    /**
     * Filled by getMac only with non-null results, so a null lookup is retried on the next call,
     * while an empty string stays cached.
     */
    private static String mac = null;
    /**
     * Zero means not loaded; a failed lookup stores 0, so the next call tries again.
     */
    private static long installTime;
    /**
     * Longitude at index 0 and latitude at index 1; stays null until a last-known fix is found.
     */
    private static double[] location;


    /**
     * Runs a command resolved through StringResolver and returns the first output line, trimmed;
     * later lines are never read. Returns null when the output is empty or an IOException occurs,
     * and the process is destroyed on every path through finally.
     */
    private static String readMacByCommand() {
        String line = "";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(StringResolver.lookup(""));
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // The first non-null line leaves the loop through the return; a null first line ends
            // the loop and falls through to return null.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    line = line.trim();
                    return line;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy(); // also closes its streams
            }
        }
        return null;
    }


    /**
     * Upper-cases with the English locale so the result does not change with the device locale. A
     * null context gives "" but unavailable connection info gives null, and getMac treats these
     * differently: "" is cached, null is retried.
     */
    private static String getWifiMac(Context mContext) {
        if (mContext == null) {
            return "";
        }
        WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(StringResolver.lookup(""));

        WifiInfo info = null;
        // A failing getConnectionInfo is printed and then treated the same as missing info.
        try {
            info = wifi.getConnectionInfo();
        } catch(Exception e) {
            e.printStackTrace();
        }

        if (info == null) {
            return null;
        }

        String macAddress = info.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }




    /**
     * Wi-Fi returns its own resolved label at once. For mobile networks the subtype switch picks a
     * key that is then passed through StringResolver.lookup. If there is no active network or any
     * exception is thrown (for instance a null context), the key is returned without lookup.
     */
    public static String buildNetworkState(Context mContext) {
        String str = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(
                StringResolver.lookup("")
            );
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                int networkType = networkInfo.getType();
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    return StringResolver.lookup("");
                } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    // Several radio technologies share one key per case group; subtypes not listed
                    // reach the default branch.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS :
                        case TelephonyManager.NETWORK_TYPE_EDGE :

                            str = "";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE :

                            str = "";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS :
                        case TelephonyManager.NETWORK_TYPE_CDMA :
                        case TelephonyManager.NETWORK_TYPE_EVDO_0 :
                        case TelephonyManager.NETWORK_TYPE_EVDO_A :
                        case TelephonyManager.NETWORK_TYPE_1xRTT :
                        case TelephonyManager.NETWORK_TYPE_HSDPA :
                        case TelephonyManager.NETWORK_TYPE_HSUPA :
                        case TelephonyManager.NETWORK_TYPE_HSPA :
                        case TelephonyManager.NETWORK_TYPE_IDEN :
                        case TelephonyManager.NETWORK_TYPE_EVDO_B :

                            str = "";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD :
                        case TelephonyManager.NETWORK_TYPE_HSPAP :

                            str = "";
                            break;
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA :

                            str = "";
                            break;
                        default :

                            str = "";
                            break;
                    }
                }
                // Reached for mobile networks and for any other network type; for other types str
                // keeps the value it was first given.
                return StringResolver.lookup(str);
            }
        } catch (Exception e) {
        }
        return str;
    }


    /**
     * Any failure, including a null context, gives the empty string; a successful lookup returns
     * versionName exactly as the package info holds it.
     */
    public static String buildVersion(Context context) {
        String versionName = "";
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return versionName;
        }
    }


    /**
     * Reads the int versionCode field of the package info; any failure yields 0.
     */
    public static int buildVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * Walks the interfaces until one's name matches a resolved name, ignoring case, then formats
     * each hardware-address byte with a resolved pattern and removes the final character of the
     * joined text. Every failure path returns "", never null, so getMac caches even an empty
     * result.
     */
    private static String getMacFromNetworkInterface() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            NetworkInterface networkInterface;
            do {
                // running past the last interface throws and ends up in the catch below
                networkInterface = interfaces.nextElement();
                if (networkInterface == null) {
                    return "";
                }
            } while (!networkInterface.getName().equalsIgnoreCase(StringResolver.lookup("")));
            byte[] addr = networkInterface.getHardwareAddress();
            // A null hardware address means none is available and maps to the empty string.
            if (addr == null) {
                return "";
            }
            StringBuilder buf = new StringBuilder();
            for (byte b : addr) {
                buf.append(String.format(StringResolver.lookup(""), b));
            }
            // Trims only when something was appended, so deleteCharAt is never called with index
            // -1 on an empty buffer.
            if (!TextUtils.isEmpty(buf)) {
                buf.deleteCharAt(buf.length() - 1);
            }
            return buf.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * True when either of two resolved providers is enabled; getLocation uses it to stop before
     * querying providers.
     */
    private static boolean isLocationEnabled(Context context) {
        LocationManager manager =  (LocationManager) context.getSystemService(
            StringResolver.lookup(""));
        boolean firstProviderEnabled = manager.isProviderEnabled(StringResolver.lookup(""));
        boolean secondProviderEnabled = manager.isProviderEnabled(StringResolver.lookup(""));
        return firstProviderEnabled || secondProviderEnabled;
    }

    /**
     * Masks out the size bits of screenLayout and compares with LARGE, so LARGE and XLARGE both
     * count: an XLARGE value of 4 is >= LARGE's 3 and gives true.
     */
    private static boolean isLargeScreen(Context context) {
        Configuration config = context.getResources().getConfiguration();
        int size = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Order of sources: in debug mode the debug-app sources, then AndroidIdUtils' debug ID; then
     * the cached value; then the disable flag, which returns ""; finally the device value, cached
     * here only when non-empty. Because the debug checks run first, a debug build overrides a
     * cached device ID on every call.
     */
    public static String getAndroidId(Context ctx) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (service != null && service.isDebug()) {
            //debug 模式
            String debugId =  getAndroidIdFromDebugApp(ctx, service.getPrdId());
            if (!TextUtils.isEmpty(debugId)) {
                return debugId;
            }
            debugId = AndroidIdUtils.getAndroidId(ctx, service.getPrdId());
            if (!TextUtils.isEmpty(debugId)) {
                return debugId;
            }
        }
        // The cache is checked before the disable flag, so an ID read before disabling is still
        // returned.
        if (androidId != null) {
            return androidId;
        }
        if (service != null && service.isDisableAndroidId()) {
            return "";
        }

        String id = getDeviceAndroidId(ctx);
        if (!TextUtils.isEmpty(id)) {
            androidId = id;
        }
        return  id;
    }

    /**
     * Tries AndroidIdUtils.getAndroidIdFromClip, then getAndroidIdFromProvider, both keyed by
     * prdId; the first non-empty result wins, otherwise "" and never null.
     */
    public static String getAndroidIdFromDebugApp(Context context, String prdId) {
        String id = AndroidIdUtils.getAndroidIdFromClip(context, prdId);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = AndroidIdUtils.getAndroidIdFromProvider(context, prdId);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        return "";
    }

    /**
     * Starts from a resolved default and replaces it with the SIM operator code (MCC plus MNC)
     * when a context is given; any Throwable keeps the default.
     */
    public static String getCnUser(Context context) {
        String cnUser = StringResolver.lookup("");
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringResolver.lookup(""));
                cnUser = tm.getSimOperator();
            }

        } catch (Throwable e) {
        }
        return cnUser;
    }

    /**
     * Checks the cache before the disable flag, like getAndroidId. The value read from
     * Settings.Secure is stored even when empty, but a null result leaves the cache null, so the
     * next call reads again.
     */
    public static String getDeviceAndroidId(Context ctx) {
        if (androidId != null) {
            return androidId;
        }
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (service != null && service.isDisableAndroidId()) {
            return "";
        }
        String id = null;
        if (ctx != null) {
             id = Settings.Secure.getString(ctx.getContentResolver(),
                StringResolver.lookup(""));
            androidId = id;
        }

        return  id;

    }

    /**
     * Width and height in pixels of the default display joined by a resolved separator, e.g. 1080
     * and 2340 give "1080", separator, "2340". Metrics are read fresh on every call.
     */
    public static String getDisplay(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(StringResolver.lookup(""))).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + StringResolver.lookup("") + dm.heightPixels;
    }

    /**
     * Reads fresh metrics each call; no value is cached.
     */
    public static int getDisplayHeight(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(StringResolver.lookup(""))).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Same query as getDisplayHeight, returning the width instead.
     */
    public static int getDisplayWidth(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(StringResolver.lookup(""))).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * On Q and later it returns "" without asking the system. Below Q it needs the service not to
     * be in pre-init mode and a resolved permission granted; O and later use getImei, older
     * releases getDeviceId. A null telephony result becomes "" and is cached.
     */
    @SuppressLint({"HardwareIds"})
    public static String getIMEI(Context mContext) {
        if (imei != null) {
            if (!TextUtils.isEmpty(imei)) {
                LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup("") + imei);
            }
            return imei;
        }

        String imeiStr = null;
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (sdkInt >= Build.VERSION_CODES.Q) {
            LogUtils.logw(StringResolver.lookup(""), StringResolver.lookup(""));
            imeiStr = "";
        } else {
            if (!service.isOnlyPreInit() && ContextCompat.checkSelfPermission(mContext, StringResolver.lookup("")) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(StringResolver.lookup(""));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imeiStr = telephonyManager.getImei();
                } else {
                    imeiStr = telephonyManager.getDeviceId();
                }

                if (imeiStr == null) {
                    imeiStr = "";
                    LogUtils.logw(StringResolver.lookup(""), StringResolver.lookup(""));
                } else {
                    LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup("") + imeiStr);
                }

            } else {
                // imeiStr stays null on this path, so the cache stays empty and the next call
                // checks the permission again.
                LogUtils.logw(StringResolver.lookup(""), StringResolver.lookup(""));
            }

        }
        imei = imeiStr;
        return imeiStr;
    }

    /**
     * Returns the subscriber ID when a resolved permission is granted, otherwise a resolved
     * default; nothing is cached.
     */
    public static String getIMSI(Context mContext) {
        if (ContextCompat.checkSelfPermission(mContext, StringResolver.lookup("")) == PackageManager.PERMISSION_GRANTED) {
            return ((TelephonyManager) mContext.getSystemService(StringResolver.lookup(""))).getSubscriberId();
        }
        return StringResolver.lookup("");
    }

    /**
     * firstInstallTime is in milliseconds since the epoch. Only positive values count as cached,
     * so a NameNotFoundException result of 0 is retried.
     */
    public static long getInstallTime(Context context) {
        if (installTime > 0) {
            return installTime;
        }


        long firstInstallTime = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        installTime = firstInstallTime;

        return  firstInstallTime;
    }

    /**
     * Among the enabled providers' last-known fixes it keeps the one with the smallest accuracy
     * radius, e.g. fixes of 20 m and 5 m give the 5 m fix. Only a found fix is cached; null
     * results are retried on the next call.
     */
    public static double[] getLocation(Context context) {
        if (location != null) {
            return location;
        }

        // Returns null only when both permissions are denied; one granted permission is enough.
        // Before M no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, StringResolver.lookup("")) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, StringResolver.lookup("")) != PackageManager.PERMISSION_GRANTED)
            return null;

        if (!isLocationEnabled(context))
            return null;

        Location bestLocation = null;

        LocationManager locationManager = (LocationManager) context.getSystemService(
            StringResolver.lookup(""));
        // Passing true lists only enabled providers.
        List<String> providers = locationManager.getProviders(true);

        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null)
                continue;
            // Accuracy is a radius in meters, so a smaller value means a more precise fix.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy())
                // 发现更高精度的位置
                bestLocation = l;
        }


        if (bestLocation != null) {

            // Longitude comes first, then latitude.
            location = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
            return location;
        }

        return null;
    }

    /**
     * Picks the source by SDK level: before M the Wi-Fi manager, from M up to below N the command,
     * N and later the network interface.
     */
    public static String getMac(Context mContext) {
        if (mac != null) {
            return mac;
        }

        String mac = null;
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.M) {
            mac = getWifiMac(mContext);

        } else if (sdkInt < Build.VERSION_CODES.N) {
            mac = readMacByCommand();
        } else {
            mac = getMacFromNetworkInterface();
        }

        // A null from the Wi-Fi or command path leaves the cache empty so the next call tries
        // again.
        if (mac != null) {
            Machine.mac = mac;
        }
        return mac;
    }


    /**
     * Not cached, so each call reports the processor count the runtime sees at that moment.
     */
    public static int getNumberOfCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Null until the worker task from initUserAgent has run; each getter returns the field's
     * current value.
     */
    private static String userAgentHttp;
    private  static String userAgentWeb;
    /**
     * Set on the calling thread right after scheduling, so later calls return at once even if the
     * task failed.
     */
    private static boolean userAgentInitStarted;
    public static String getUserAgentHttp() {
        return userAgentHttp;
    }

    public static String getUserAgentWeb() {
        return userAgentWeb;
    }

    /**
     * Schedules a single worker task that reads the HTTP agent from a resolved system property and
     * the web agent from WebSettings.getDefaultUserAgent. A failure is printed, and any field not
     * yet written stays null.
     */
    public static void initUserAgent(Context context) {
        if (userAgentInitStarted) {
            return;
        }
        // If either agent is already set, no task is scheduled and the started flag is not set.
        if (userAgentWeb == null && userAgentHttp == null) {
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        userAgentHttp = System.getProperty(StringResolver.lookup(""));
                        userAgentWeb = WebSettings.getDefaultUserAgent(context);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
            userAgentInitStarted = true;
        }

    }

    /**
     * True only when an active network exists and is connected; a null context, missing manager or
     * exception gives false.
     */
    public static boolean isNetworkOK(Context mContext) {
        try {
            if (mContext != null) {
                ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(StringResolver.lookup(""));
                if (connectivity != null) {
                    NetworkInfo network = connectivity.getActiveNetworkInfo();
                    if (network != null && network.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Reads a Secure setting under a resolved key with default 0 when absent; any non-zero value
     * counts as on.
     */
    public static boolean isOpenDevelopmentSettings(Context context) {
        return android.provider.Settings.Secure.getInt(context.getContentResolver(), StringResolver.lookup(""), 0) != 0;
    }

    /**
     * Same check as isOpenDevelopmentSettings against a different resolved key.
     */
    public static boolean isOpenUsbDebug(Context context) {
        return android.provider.Settings.Secure.getInt(context.getContentResolver(), StringResolver.lookup(""), 0) != 0;
    }

    /**
     * Before KitKat it returns true without checking. Otherwise it asks AppOpsManager about a
     * resolved op for this app's uid and package, and only MODE_ALLOWED counts, so MODE_DEFAULT
     * gives false; exceptions give false.
     */
    public static boolean isStatAccessPermissionSet(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringResolver.lookup(""));
                // the result of this first check is not used
                appOpsManager.checkOpNoThrow(StringResolver.lookup(""), applicationInfo.uid, applicationInfo.packageName);
                int mode = appOpsManager.checkOpNoThrow(StringResolver.lookup(""), applicationInfo.uid, applicationInfo.packageName);
                return (mode == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }


        } else {
            return true;
        }

    }

    /**
     * Memoizes the tablet result for the life of the process.
     */
    private static boolean tabletChecked = false;
    private static boolean tablet = false;
    /**
     * The checked flag is set before isLargeScreen runs, so if that call throws, later calls
     * return false without checking again.
     */
    public static boolean isTablet(Context context) {
        if (tabletChecked) {
            return tablet;
        }
        tabletChecked = true;
        tablet =  isLargeScreen(context);
        return tablet;
    }

    /**
     * 判断 当前是否wifi网络
     * @return  是否Wi-Fi网络
     */
    public static boolean isWifiEnable(Context context) {
        // Only a connected active network of Wi-Fi type gives true; every other case, including
        // exceptions, gives false.
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    StringResolver.lookup("")
                );
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        int type = info.getType();
                        return type == ConnectivityManager.TYPE_WIFI;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Formats the locale language with the SIM country through a resolved pattern, both
     * lower-cased, e.g. "en" and "US" become "en" and "us". When the SIM country is missing or
     * empty, or telephony fails, the locale's own country is used instead.
     */
    public static String language(Context context) {
        String lang = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringResolver.lookup(""));
            if (tm != null) {
                lang = tm.getSimCountryIso();
                if (lang != null) {
                    if (!lang.equals("")) {
                        lang = String.format(StringResolver.lookup(""), locale.getLanguage().toLowerCase(),
                                         lang.toLowerCase());
                    }
                }
            }
        } catch (Throwable e) {
        }
        if (lang == null || lang.equals("")) {
            lang = String.format(StringResolver.lookup(""), locale.getLanguage().toLowerCase(),
                                 locale.getCountry().toLowerCase());
        }

        return lang == null ? StringResolver.lookup("") : lang;
    }

    /**
     * Returns the SIM country ISO as given, not lower-cased; when it is null or empty, the default
     * locale country lower-cased, e.g. "GB" becomes "gb".
     */
    public static String local(Context context) {
        String iso = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringResolver.lookup(""));
            if(tm != null)
                iso = tm.getSimCountryIso();
        } catch (Throwable e) {
        }
        return iso == null || iso.equals("") ? Locale.getDefault().getCountry().toLowerCase() : iso;
    }

    /**
     * Shorthand for userA with tag true.
     */
    public static boolean singularUserA() {
        return userA(true);
    }
    /**
     * Splits users into two groups by the parity of the last character's code in the Android ID
     * from NetServerUtils. An odd code returns tag and an even one !tag, e.g. '7' (55) gives tag
     * and '4' (52) gives !tag. A missing ID gives false whatever the tag.
     */
    public static boolean userA(boolean tag) {
        Application app = ModuleService.getService(IModuleSceneAdService.class).getApplication();

        String androidId = app == null ? "" : NetServerUtils.getAndroidId(app);
        if (TextUtils.isEmpty(androidId)) {
            return false;
        }
        char c = androidId.charAt(androidId.length() - 1);
        boolean ret = c % 2 == 1 ?tag : !tag;
        LogUtils.logd(null, StringResolver.lookup("") + c + StringResolver.lookup(""));
        return ret;

    }
}
