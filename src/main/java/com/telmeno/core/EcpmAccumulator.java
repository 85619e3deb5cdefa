/*
 * Accumulates the eCPM of loaded ads into a running total and a derived ARPU value, persisted as
 * JSON in MMKV. Changes in the ARPU value are reported through RevenueCallback. `onAdLoad` feeds
 * the loader's position id and eCPM into `accumulate`, which drops events once the user's
 * attribution time is more than a day old. The value is then converted to BigDecimal by
 * AdRevenueTracker, and `applyEcpm` updates the totals under the write lock. The constructor
 * restores the totals, and `increaseCount` does nothing, so only ad loads change state.
 */
package com.telmeno.core;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringResolver;

public class EcpmAccumulator implements AdRevenueListener {
    private final ReadWriteLock lock;
    private final MMKV storage;
    /**
     * `ecpm` is the running sum. `arpu` is the last value derived from it, and both are non-null
     * once the constructor finishes.
     */
    private BigDecimal ecpm;
    private BigDecimal arpu;
    private static final String STATE_KEY = StringResolver.lookup("");
    private int showCount = 0;

    private static final String TAG = StringResolver.lookup("");

    public EcpmAccumulator() {
        lock = new ReentrantReadWriteLock();
        storage = MMKVUtils.mmkvWithID(StringResolver.lookup(""));
        String stateJson = storage.decodeString(StringResolver.lookup(""), null);
        if (!TextUtils.isEmpty(stateJson)) {
            // A missing or empty stored string leaves both totals at zero.
            AccumulativeState state = JSON.parseObject(stateJson, AccumulativeState.class);
            if (state != null) {
                showCount = state.showCount;
                ecpm = new BigDecimal(state.ecpm);
                arpu = new BigDecimal(state.arpu);
            }
        }
        if (ecpm == null)
            ecpm = new BigDecimal(0);
        if (arpu == null)
            arpu = new BigDecimal(0);

    }

    @Override
    public void increaseCount(RevenueCallback callback) {

    }

    /**
     * Without a user service, no age check is made. The check is repeated in `applyEcpm`, because
     * the converted value arrives through a callback.
     */
    private void accumulate(String unitId, double ecpm, final RevenueCallback callback) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            long attributionTime = userService.getUserAttributionTime();
            // 归因超过24小时后不再累计
            if (System.currentTimeMillis() - attributionTime > DateUtils.DAY_IN_MILLIS) {
                LogUtils.logd(TAG, StringResolver.lookup(""));
                return;
            }
        }
        // `userService` is passed along and may be null there.
        AdRevenueTracker.getInstance().toBigDecimal(ecpm, bigDecimal -> applyEcpm(unitId, userService, callback, bigDecimal));
    }

    private void applyEcpm(String unitId, IUserService userService, final RevenueCallback callback, BigDecimal ecpm) {
        this.lock.writeLock().lock();
        try {
            LogUtils.logd(TAG, StringResolver.lookup("") + unitId);
            LogUtils.logd(TAG, StringResolver.lookup("") + ecpm);
            LogUtils.logd(TAG, StringResolver.lookup("") + showCount);
            LogUtils.logd(TAG, StringResolver.lookup("") + this.ecpm.toString());
            LogUtils.logd(TAG, StringResolver.lookup("") + arpu.toString());
            // Counts the events that reached accumulation, not ad loads in general.
            showCount++;
            this.ecpm = this.ecpm.add(ecpm);
            LogUtils.logd(TAG, StringResolver.lookup("") + showCount);
            LogUtils.logd(TAG, StringResolver.lookup("") + this.ecpm.toString());
            // 累计 eCPM 折算成 ARPU，保留三位小数并向上取整
            BigDecimal temp = this.ecpm.multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            LogUtils.logd(TAG, StringResolver.lookup("") + temp.toString());
            if (userService != null) {
                long attributionTime = userService.getUserAttributionTime();
                if (System.currentTimeMillis() - attributionTime <= DateUtils.DAY_IN_MILLIS) {
                    // The callback fires only when the value differs numerically from the stored
                    // ARPU. compareTo ignores scale, so 1.230 and 1.23 count as equal.
                    if (temp.compareTo(arpu) != 0) {
                        LogUtils.logd(TAG, StringResolver.lookup(""));
                        if (callback != null) {
                            callback.onResult(temp.toString());
                        }
                    }
                } else {
                    LogUtils.logd(TAG, StringResolver.lookup(""));
                }
            }
            LogUtils.logd(TAG, StringResolver.lookup(""));
            // The ARPU is updated and saved even when no callback fired, so the next comparison
            // uses the latest value.
            arpu = temp;
            // Totals are stored as strings and restored with `new BigDecimal(String)`, which keeps
            // their exact digits.
            String value = AccumulativeState.serialize(showCount, this.ecpm.toString(), arpu.toString());
            storage.encode(STATE_KEY, value);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    @Override
    public void onAdLoad(AdLoader adLoader, RevenueCallback callback) {
        accumulate(adLoader.getPositionId(), adLoader.getEcpm(), callback);
    }


    /**
     * The JSON names are fixed by annotations. Renaming them would stop previously stored state
     * from being read.
     */
    private static class AccumulativeState {
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String ecpm;
        @JSONField(name = "accumulativeARPU")
        public String arpu;

        public static String serialize(int showCount, String ecpm, String arpu) {
            AccumulativeState state = new AccumulativeState();
            state.showCount = showCount;
            state.ecpm = ecpm;
            state.arpu = arpu;
            return JSON.toJSONString(state);
        }
    }


    @Override
    public int getTypeId() {
        return 10029;
    }
}
