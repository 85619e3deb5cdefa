/*
 * Lombok's @Data supplies accessors, equals, hashCode and toString for the statistics record of
 * one ad request and show. Loaders and ad positions fill the record, and the reporters read it.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

import org.json.JSONObject;

import java.util.List;

import lombok.Data;

/**
 * 一次广告请求/展示的统计数据，由加载器和广告位填充，统计上报时读取
 */
@Data
public class StatisticsAdBean {
    // 会话与广告位
    private String sessionId;
    private String reqSessionId;
    private String mSessionId;
    private String sourceSessionId;
    private String positionId;
    private String placementId;
    private String adPosId;
    private String adPosDbId;
    private String adPosName;
    private String vAdPosId;
    private String vAdPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String adpoolAdposId;
    private int targetAdWorkerHashCode;

    // 广告源
    private String sourceId;
    private String mediation;
    private String mediationId;
    private String aderIds;
    private String adFromId;
    private String advertiser;
    private int adType;
    private int adStyle;
    private String adStyleName;
    private int adMode;
    private int adSdkVersionCode;
    private String adSdkVersionName;
    private String csjRequestId;
    private String placementRequestId;

    // 广告素材
    private String adAppName;
    private String adAppPackageName;
    private String adAppDeveloperName;
    private String adReflectionAbnormalClassName;
    private String adTitle;
    private String adDesc;

    // 策略
    private String stgId;
    private String stgName;
    private String stgType;
    private String crowdId;
    private String adModule;
    private String adModuleName;
    private String priority;
    private int weight;
    private int loadMode;
    private int preloadType;
    private boolean useLocalStg;
    private String fetchLocalStgReason;
    private int configResultCode;
    private String configResultMessage;
    private int showLimit;
    private double ecpmLimit;
    private String limitStg;
    private int limitType;
    /**
     * The list fields stay null until a caller sets them.
     */
    private List<String> limitAdId;
    private List<String> limitPlatform;

    // 价格与竞价
    private double adEcpm;
    private double adEcpmReveal;
    private Double promotionPrdEcpm;
    private String bidType;
    private String bidRange;
    /**
     * Starts at -1 rather than 0, like the other -1 fields in this class, so a value really set to
     * 0 differs from one never set.
     */
    private double bidPrice = -1;
    private int bidLevel;
    private String bidSourceId;
    private String wtfRange;
    private int wtfLevel;
    private int autoConfigWtfCount;
    private int configWtfFillCount;
    /**
     * Boxed fields such as this one, promotionPrdEcpm and cachePrice stay null until set, which
     * tells "unset" apart from false or 0. Lombok names this getter getHasAutoConfig.
     */
    private Boolean hasAutoConfig;
    private int autoStrategyType;
    private String autoStrategyVersion;
    private String predictEcpm;
    private String predictId;
    private boolean predict;
    private long stratifyBestWaiting = -1;

    // 缓存
    private Double cachePrice;
    private long cacheTake;
    private String cachePoolStrWhenAdShow;
    /**
     * The cache group records both the cached and the current placement, each with id, source,
     * priority and eCPM, so a report can carry them side by side.
     */
    private double adPoolCachePlacementEcpm = -1;
    private String cachePlacementId;
    private String cacheSourceId;
    private int cachePlacementPriority;
    private double cachePlacementEcpm = -1;
    private String currentPlacementId;
    private String currentSourceId;
    private int currentPlacementPriority;
    private double currentPlacementEcpm = -1;

    // 请求与展示过程
    private int fillType;
    private int fillCount;
    private String fillAdpos;
    private long startRequestTime;
    private long finishRequestTime;
    private long adRequestTake;
    private long s2SRequestPriceTake;
    private long s2SRequestMaterialTake;
    private int unitRequestNum;
    private int unitRequestType;
    private int impressionType;
    private int impressionOrder;
    private long adImpressionTake;
    private long adImpressingTake;
    private long adClickTake;
    private long adCloseTake;
    private long adRewardTake;
    private int todayImpTimes;
    private int totalImpTimes;
    private String adError;
    private boolean install;
    private boolean openShare;
    private boolean singleAdOpenShare;
    private boolean sourceRequestUpload;
    /**
     * Lombok keeps the is prefix for boxed Boolean fields, so this field gets getIsCilckSame and
     * setIsCilckSame.
     */
    private Boolean isCilckSame;
    private Boolean isShowWithView;
    private Boolean isSameResource;
    private JSONObject eventDataJsonObject;

    /**
     * Written by hand. Lombok skips a getter whose name already exists in any letter case, so this
     * is the only getter. JavaBeans introspection reads it as property vAdPosId, matching the
     * field.
     */
    public String getvAdPosId() {
        return vAdPosId;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }
}
