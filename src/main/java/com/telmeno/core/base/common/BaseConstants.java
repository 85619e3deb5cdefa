package com.telmeno.core.base.common;

import android.os.Environment;

public interface BaseConstants {
    interface Path {
        String SDK_ROOT = Environment.getExternalStorageDirectory().getPath() + "/telmeno";
        String IMAGE_CACHE_PATH = SDK_ROOT + "/image_cache";
        String LOG_TEST_FILE = SDK_ROOT + "/log/log.txt";
        String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;
    }
}
