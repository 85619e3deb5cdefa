/*
 * Caps how many loaders may request at once: add admits a loader or refuses it at the limit, and
 * release frees its slot.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 正在请求中的加载器登记表，超过上限时拒绝登记
 */
public interface AdLoaderRegistry {
    String getPoolName();

    void setMaxSize(int maxSize);

    boolean add(AdLoader adLoader);

    void release(AdLoader adLoader, boolean removeHolder);
}
