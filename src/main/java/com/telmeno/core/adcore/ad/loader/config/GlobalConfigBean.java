/*
 * Holds the global ad settings parsed from the server reply and stored in MMKV. Its public fields
 * are mapped directly by fastjson. The show-window and impression fields reach EventDispatcher
 * through GlobalConfigCache.
 */
package com.telmeno.core.adcore.ad.loader.config;

import java.util.List;

/**
 * 服务端下发的广告全局配置
 */
public class GlobalConfigBean {
    public ChannelConcurrentConfig channelConcurrentConfig;
    /** 1 为服务端竞价 */
    public int bidMode;
    public boolean jsonBidding;
    public String bidParam;
    /** 竞价成功后不把价格写入广告素材 */
    public boolean skipAdmPrice;
    /** 请求时带上首个代码位与加载序号 */
    public boolean primeRitEnabled;
    /** 展示频控：窗口秒数与窗口内展示上限 */
    public int showWindowSeconds;
    public int showLimit;
    /** 曝光限制：命中概率（百分比）与生效的广告类型 */
    public int impressionPercent;
    public List<String> impressionWhitelist;
    public boolean newerUser;
    public Double openShareEcpm;
    public String configVersion;

    /**
     * A nested object of five int limits, parsed along with the outer config.
     */
    public static class ChannelConcurrentConfig {
        public int defaultLimit;
        public int firstLimit;
        public int secondLimit;
        public int thirdLimit;
        public int fourthLimit;
    }
}
