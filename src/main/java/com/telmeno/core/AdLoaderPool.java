/*
 * Keeps a capped, thread-shared set of ad loaders. add rejects a loader once the count reaches
 * maxSize; otherwise it posts the loader's onAddToPool to the UI thread and inserts it under the
 * write lock. release removes a loader by equality, falling back to a match on session and
 * position ids. Subclasses supply getPoolName.
 */
package com.telmeno.core;

import android.text.TextUtils;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringResolver;

abstract class AdLoaderPool implements AdLoaderRegistry {


    /**
     * A HashSet, so adding an equal loader twice leaves a single entry.
     */
    protected Set<AdLoader> loaders = new HashSet<>();
    /**
     * Starts at 0 until setMaxSize is called, and while it is 0 the check 0 >= 0 makes add reject
     * every loader.
     */
    protected int maxSize;
    protected final ReadWriteLock lock = new ReentrantReadWriteLock();
    protected String tag;

    public AdLoaderPool() {}

    // 移除与 ref 的两个标识都相同的第一个加载器
    private void removeDuplicate(AdLoader ref){
        Iterator<AdLoader> it = loaders.iterator();
        while (it.hasNext()){
            AdLoader loader = it.next();
            // Both ids must match, and getSessionId must be non-null on each stored loader because
            // equals is called on it.
            if(loader.getSessionId().equals(ref.getSessionId())&&loader.getPositionId().equals(ref.getPositionId())){
                it.remove();
                // Stops at the first match, so only one of several loaders sharing the same pair
                // is removed.
                break;
            }
        }
    }

    @Override
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
    @Override
    public synchronized boolean add(AdLoader adLoader) {
        // Because add is synchronized, the size check and insert of one add cannot interleave with
        // another add's, so two adders cannot both take the last slot.
        int oldSize = size();
        // Example: maxSize 3 with three loaders held gives oldSize 3, so the loader is neither
        // notified nor stored.
        if (oldSize >= maxSize) {
            log(adLoader, StringResolver.lookup("") + getPoolName() + StringResolver.lookup("") + oldSize+ StringResolver.lookup("") + maxSize+ StringResolver.lookup("") + adLoader.getPositionId() + StringResolver.lookup(""));
            return false;
        }
        // Posted rather than called directly, so onAddToPool may run after add has already
        // returned true.
        ThreadUtils.runInUIThread(()->{
            adLoader.onAddToPool();
        });

        lock.writeLock().lock();
        try{
            loaders.add(adLoader);

        }finally {
            lock.writeLock().unlock();
        }
        log(adLoader,StringResolver.lookup("") + getPoolName() + StringResolver.lookup("")+ oldSize+ StringResolver.lookup("") + maxSize+ StringResolver.lookup("") + adLoader.getPositionId() + StringResolver.lookup(""));

        return true;
    }

    @Override
    public void release(AdLoader adLoader,boolean removeHolder) {
        lock.writeLock().lock();
        try {
            boolean result = loaders.remove(adLoader);
            if (!result) {
                removeDuplicate(adLoader);
            }

        }finally {
            lock.writeLock().unlock();
        }
    }


    protected void log(AdLoader refer ,String message){

        // The tag is built once from the first loader's ad source and is reused for all later
        // messages.
        if(TextUtils.isEmpty(tag)){
            tag = StringResolver.lookup("")+refer.getAdSource();
        }
        LogUtils.logd(tag,message);
    }
    protected int size() {
        return loaders.size();
    }
}
