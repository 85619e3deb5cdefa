/*
 * Static registry pairing each ad source with the factory for its loaders. register initialises
 * the source with AdCore's context and config and puts it at the front. createAdLoader walks the
 * list, calls only factories whose source type equals the item's, and returns the first non-null
 * loader, or null when none can build one.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.AdRequest;

/**
 * 广告源与其加载器工厂，全部登记；广告位按配置里的广告源类型，从最新登记的广告源起，取第一个能为该广告类型创建加载器的工厂
 */
public final class AdSourceRegistry {

    /**
     * A factory may return null for an item it cannot handle, letting an earlier registration of
     * the same source type try next.
     */
    public interface LoaderFactory {
        AdLoader createAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                                AdListener adListener, AdWorkerParams params, String positionId);
    }

    /** 最新登记的在前 */
    private static final List<Map.Entry<AdRequest, LoaderFactory>> sources = new ArrayList<>();

    public static void register(AdRequest source, LoaderFactory factory) {
        source.init(AdCore.getContext(), AdCore.getConfig());
        // Inserting at index 0 lets a later registration win: registering A and then B for type x
        // tries B first.
        sources.add(0, new AbstractMap.SimpleEntry<>(source, factory));
    }

    public static AdLoader createAdLoader(Context context, PositionConfigBean.PositionConfigItem positionConfigItem,
                                          AdListener adListener, AdWorkerParams params, String positionId) {
        for (Map.Entry<AdRequest, LoaderFactory> entry : sources) {
            AdRequest source = entry.getKey();
            // Objects.equals also compares correctly when either source type is null.
            AdLoader loader = Objects.equals(source.getSourceType(), positionConfigItem.getSourceType())
                    ? entry.getValue().createAdLoader(context, source, positionConfigItem, adListener, params, positionId) : null;
            if (loader != null) {
                return loader;
            }
        }
        return null;
    }
}
