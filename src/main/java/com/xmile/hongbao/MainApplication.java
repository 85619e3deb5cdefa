package com.xmile.hongbao;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.utils.AdLogger;

/**
 * The app's start: sets up what the SDK and the game need before any activity runs.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobalData.packageName = getPackageName();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppGlobalData.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AdLogger.error("MainApplication::onCreate->" + e.getMessage());
        }
        AdLogger.info("MainApplication::onCreate->" + AppGlobalData.packageName + " " + AppGlobalData.versionName);
    }
}
