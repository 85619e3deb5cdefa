/*
 * File locations shared across the SDK, grouped under Path.
 */
package com.telmeno.core.base.common;

import android.os.Environment;

public interface BaseConstants {
    interface Path {
        /**
         * Evaluated once, when Path is first loaded, from the external storage root at that
         * moment.
         */
        String IMAGE_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/telmeno/image_cache";
        String LOG_TEST_FILE = Environment.getExternalStorageDirectory().getPath() + "/telmeno/log/log.txt";
        /**
         * DIRECTORY_DOWNLOADS is only a directory name, not an absolute path like the two
         * constants above.
         */
        String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;
    }
}
