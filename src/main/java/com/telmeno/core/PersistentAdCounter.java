/*
 * Counts ad events in an int persisted in MMKV and passes each new count to the caller's
 * RevenueCallback. Counting stops once the user's attribution time is more than a day old. The
 * constructor restores the stored count. Only `increaseCount` changes state; `onAdLoad` does
 * nothing.
 */
package com.telmeno.core;

import android.text.format.DateUtils;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringResolver;

public class PersistentAdCounter implements AdRevenueListener {
    private final ReadWriteLock lock;
    private final MMKV storage;
    private int count;

    private static final String TAG = StringResolver.lookup("");

    public PersistentAdCounter() {
        lock = new ReentrantReadWriteLock();
        storage = MMKVUtils.mmkvWithID(StringResolver.lookup(""));
        // Starts at 0 when nothing is stored.
        count = storage.getInt(StringResolver.lookup(""), 0);
    }

    @Override
    public void increaseCount(RevenueCallback callback) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            long attributionTime = userService.getUserAttributionTime();
            // 归因超过24小时后不再计数
            if (System.currentTimeMillis() - attributionTime > DateUtils.DAY_IN_MILLIS) {
                LogUtils.logd(TAG, StringResolver.lookup(""));
                return;
            }
        }
        // The write lock serialises the increment, the callback and the persist.
        this.lock.writeLock().lock();
        try {
            count++;
            LogUtils.logd(TAG, StringResolver.lookup("")
                    + count);
            // `callback` must be non-null. It receives the new count as a decimal string, for
            // example 5 gives "5". It runs before the store, so if it throws, the incremented
            // count is kept in memory but not saved.
            callback.onResult(String.valueOf(count));

            this.storage.encode(COUNT_KEY, count);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    private static final String LEGACY_KEY = StringResolver.lookup(""
    );
    private static final String COUNT_KEY = StringResolver.lookup(""
    );

    @Override
    public int getTypeId() {
        return 10030;
    }

    @Override
    public void onAdLoad(AdLoader adLoader, RevenueCallback callback) {
    }
}
