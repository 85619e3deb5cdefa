/*
 * Tracks today's ad show count and accumulated eCPM, derives an ARPU figure from the total, and
 * persists the state as JSON in MMKV. The singleton constructor restores a saved snapshot.
 * reportRevenue passes each loader's eCPM to recordRevenue, which resets the totals when the
 * cached day is not today, updates them under the write lock, may notify the callback and writes a
 * new snapshot.
 */
package com.telmeno.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringResolver;

public class AdRevenueTracker implements AdRevenueListener {
    private static final String TAG = StringResolver.lookup("");
    private static final String KEY_STATS = StringResolver.lookup("");

    /**
     * Private and reached only through SingletonHolder, so the MMKV restore runs once, on the
     * first getInstance call.
     */
    private AdRevenueTracker() {
        dateFormat = new SimpleDateFormat(StringResolver.lookup(""), Locale.getDefault());
        mmkv = MMKVUtils.mmkvWithID(StringResolver.lookup(""));
        showCount = 0;
        String jsonStr = mmkv.getString(StringResolver.lookup(""), null);
        if (!TextUtils.isEmpty(jsonStr)) {
            RevenueSnapshot snapshot = JSON.parseObject(jsonStr, RevenueSnapshot.class);
            if (snapshot != null) {
                showCount = snapshot.showCount;
                // new BigDecimal(String) throws if a stored amount is missing or not numeric, and
                // the exception escapes the constructor.
                accumulativeEcpm = new BigDecimal(snapshot.accumulativeEcpm);
                accumulativeArpu = new BigDecimal(snapshot.accumulativeArpu);
                cacheDay = snapshot.cacheDayArpu;
            }
        }
        // These fallbacks cover an absent or empty stored string, so later additions never see
        // null totals.
        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }
        if (accumulativeArpu == null) {
            accumulativeArpu = new BigDecimal(0);
        }
    }
    private static final String KEY_DAY = StringResolver.lookup("");
    private static final String KEY_CACHE = StringResolver.lookup("");
    private final MMKV mmkv;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final SimpleDateFormat dateFormat;
    private int showCount;
    private BigDecimal accumulativeEcpm;
    private BigDecimal accumulativeArpu;
    private String cacheDay;
    /**
     * Holder-class idiom: the JVM creates instance lazily and exactly once, with no explicit
     * locking.
     */
    private static class SingletonHolder {
        private static final AdRevenueTracker instance = new AdRevenueTracker();
    }

    public static AdRevenueTracker getInstance() {
        return AdRevenueTracker.SingletonHolder.instance;
    }

    /**
     * Returns true when no day is stored yet (storing today as it does) or when the stored day
     * equals today; an earlier stored day returns false. KEY_DAY is written only on that first
     * call.
     */
    private boolean isFirstToday() {
        String lastDay = mmkv.getString(KEY_DAY,null);
        if(TextUtils.isEmpty(lastDay)) {
            mmkv.putString(KEY_DAY,dateFormat.format(System.currentTimeMillis()));
            return true;
        }else{
            String today = dateFormat.format(System.currentTimeMillis());
            return lastDay.equals(today);
        }
    }
    private void recordRevenue(String adType,double ecpm,RevenueCallback callback) {
        // toBigDecimal invokes the callback synchronously, so the whole update runs on the
        // caller's thread before recordRevenue returns.
        toBigDecimal(ecpm, ecpmBd -> {
            lock.writeLock().lock();
            try {
                LogUtils.logd(TAG,StringResolver.lookup("")+adType);
                LogUtils.logd(TAG,StringResolver.lookup("")+ecpmBd);
                // Rollover: a cacheDay that is missing or from another date zeroes the count and
                // both totals before this show is added.
                if(!isSameDay(cacheDay)){
                    showCount =0;
                    accumulativeEcpm = new BigDecimal(0);
                    accumulativeArpu = new BigDecimal(0);
                }
                LogUtils.logd(TAG,StringResolver.lookup("")+showCount);
                LogUtils.logd(TAG,StringResolver.lookup("")+accumulativeEcpm.toString());
                LogUtils.logd(TAG,StringResolver.lookup("")+accumulativeArpu.toString());
                showCount++;
                accumulativeEcpm = accumulativeEcpm.add(ecpmBd);
                LogUtils.logd(TAG,StringResolver.lookup("")+showCount);
                LogUtils.logd(TAG,StringResolver.lookup("")+accumulativeEcpm.toString());
                // 累计 eCPM × 100 / 1000，保留三位小数向上取整
                BigDecimal tempArpu = accumulativeEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000),3, RoundingMode.UP);
                // Example: an accumulated eCPM of 12.3456 gives 1234.56 / 1000 = 1.23456, which
                // rounds up to 1.235.
                LogUtils.logd(TAG,StringResolver.lookup("")+tempArpu.toString());
                if(isFirstToday()){
                    LogUtils.logd(TAG,StringResolver.lookup(""));
                    // Uses compareTo rather than equals, so 1.2 and 1.200 count as unchanged and
                    // no update is reported.
                    if(tempArpu.compareTo(accumulativeArpu)!=0) {
                        LogUtils.logd(TAG,StringResolver.lookup(""));
                        if (callback != null) {
                            callback.onArpuUpdate(tempArpu.toString());
                        }
                    }
                }else{
                    LogUtils.logd(TAG,StringResolver.lookup(""));
                }
                LogUtils.logd(TAG,StringResolver.lookup(""));
                // The stored ARPU and cacheDay are replaced whether or not the callback fired.
                accumulativeArpu = tempArpu;
                cacheDay = dateFormat.format(System.currentTimeMillis());
                // The snapshot is rewritten under KEY_CACHE after every show.
                String json = RevenueSnapshot.toJson(showCount, accumulativeEcpm.toString(), accumulativeArpu.toString(), cacheDay);
                mmkv.putString(KEY_CACHE,json);
            }finally {
                lock.writeLock().unlock();
            }

        });
    }

    /**
     * Dates are compared as formatted strings, so the result follows the format pattern and the
     * default time zone.
     */
    private boolean isSameDay(String day){
        if(TextUtils.isEmpty(day))return false;
        String today = dateFormat.format(System.currentTimeMillis());
        return day.equals(today);
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void reportRevenue(AdLoader loader,RevenueCallback callback) {
        // A null loader is ignored. The position id is passed as adType, which recordRevenue uses
        // only in log output.
        if(loader==null){
            return;
        }
        recordRevenue(loader.getPositionId(),loader.getEcpm(),callback);
    }

    /**
     * Stores nothing; only the callback handed to reportRevenue is ever notified.
     */
    @Override
    public void setCallback(RevenueCallback callback) {

    }

    public interface EcpmCallback{
        void onResult(BigDecimal ecpm);
    }

    /**
     * BigDecimal.valueOf goes through the double's canonical string, so 0.1 becomes exactly 0.1
     * instead of its binary expansion.
     */
    public void toBigDecimal(double ecpm, EcpmCallback callback ) {
            callback.onResult(BigDecimal.valueOf(ecpm));
    }

    /**
     * The JSONField names fix the stored keys independently of the Java field names. Amounts are
     * kept as strings to preserve BigDecimal precision.
     */
    private static class RevenueSnapshot{
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        public static String toJson(int count,String ecpm,String arpu,String day) {
            RevenueSnapshot event = new RevenueSnapshot();
            event.showCount = count;
            event.accumulativeEcpm = ecpm;
            event.accumulativeArpu = arpu;
            event.cacheDayArpu = day;
            return JSON.toJSONString(event);
        }
    }

}
