package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

import java.util.Map;
import java.util.HashMap;

import unnamed.AdRequest;

/**
 * 广告源与其加载器工厂，按广告源类型登记；广告位按配置里的广告源类型取工厂创建加载器
 */
public final class AdSourceRegistry {

    public interface LoaderFactory {
        AdLoader createAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                                AdListener adListener, AdWorkerParams params, String positionId);
    }

    private static final Map<String, AdRequest> sources = new HashMap<>();
    private static final Map<String, LoaderFactory> factories = new HashMap<>();

    public static void register(AdRequest source, LoaderFactory factory) {
        source.init(AdCore.getContext(), AdCore.getConfig());
        sources.put(source.getSourceType(), source);
        factories.put(source.getSourceType(), factory);
    }

    public static AdLoader createAdLoader(Context context, PositionConfigBean.PositionConfigItem positionConfigItem,
                                          AdListener adListener, AdWorkerParams params, String positionId) {
        AdRequest source = sources.get(positionConfigItem.getSourceType());
        LoaderFactory factory = factories.get(positionConfigItem.getSourceType());
        return source == null ? null : factory.createAdLoader(context, source, positionConfigItem, adListener, params, positionId);
    }
}
