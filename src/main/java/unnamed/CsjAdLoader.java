/*
 * Drives ad loading through the TTAdSdk SDK for subclasses, with an optional server-side bidding
 * step first. doLoad either calls loadAd directly or asks CsjBiddingController for a bid. A
 * successful bid stores the returned markup in adMarkup and hands the price and the notice URL
 * lists to onServerBidSuccess; any failure goes through notifyBidResult to onBidFinished on the UI
 * thread. createAdSlot later builds the SDK request and attaches adMarkup when it is set, and
 * applyBidPrice writes the win price into that markup. Win and loss notices are JSON arrays of
 * URLs, each sent as its own GET request whose result is only logged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.ConfigManager;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CsjAdLoader extends AdLoader {
    /**
     * Holds the ad markup returned by a server bid. The bid callback assigns it before checking
     * the status, createAdSlot attaches it to the slot when it is non-empty, and applyBidPrice
     * rewrites the price placeholder in it.
     */
    protected String adMarkup;
    /**
     * Read only by createAdSlot, which calls supportRenderControl on the builder when this is
     * true. It defaults to false.
     */
    protected boolean renderControlSupported;

    protected CsjAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adRequest, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Scales winNoticePrice down by 100000 (divide by 1000, then by 100) before it goes into the
     * markup, so a winNoticePrice of 150000 becomes 1.5. When the config says to skip the markup
     * price, adMarkup is left unchanged and only a log line is written. The base implementation
     * runs last in both cases, after the markup is final.
     */
    @Override
    protected void applyBidPrice() {
        double price = (this.winNoticePrice / 1000.0) / 100.0;
        if (ConfigManager.getInstance().isSkipAdmPrice()) {
            LogUtils.logd(logTag, StringResolver.lookup("") + this.getSourceName() + StringResolver.lookup("") + this.getPositionId() + StringResolver.lookup(""));
        } else {
            // replace price macro in markup
            this.adMarkup = this.adMarkup.replace(StringResolver.lookup(""), String.valueOf(price));
            LogUtils.logd(logTag, StringResolver.lookup("") + this.getSourceName() + StringResolver.lookup("") + this.getPositionId() + StringResolver.lookup("") + price + StringResolver.lookup("") );
        }
        super.applyBidPrice();
    }

    /**
     * Acts only for server bidding and only when a loss URL list is stored. The winner's source
     * type is matched against a fixed set of looked-up names to choose the source value reported
     * in the URL. When there is no winner or the type does not match, an empty string is reported.
     */
    @Override
    protected void sendLossNotice() {
        if (this.lossNoticeUrl != null && this.isServerBidding()) {
            String adsource;
            if (winnerLoader != null) {
                String sourceType = winnerLoader.getAdSource().getSourceType();
                if (sourceType.equals(StringResolver.lookup(""))) {
                    adsource = StringResolver.lookup("");
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    adsource = StringResolver.lookup("");
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    adsource = StringResolver.lookup("");
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    adsource = StringResolver.lookup("");
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    adsource = StringResolver.lookup("");
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    adsource = StringResolver.lookup("");
                } else {
                    adsource = "";
                }
            } else {
                adsource = "";
            }
            // lossNoticeUrl holds a JSON array of strings, in the form doLoad builds with
            // JSON.toJSONString. A null parse result skips all reporting.
            List<String> lossUrls = JSON.parseArray(this.lossNoticeUrl, String.class);
            if(lossUrls != null) {
                for (String url : lossUrls) {
                    // Applies three placeholder substitutions to each URL. The last two insert
                    // lossNoticePrice and the chosen source value.
                    String finalReportUrl = url.replace(StringResolver.lookup(""), StringResolver.lookup(""))
                            .replace(StringResolver.lookup(""), String.valueOf(this.lossNoticePrice))
                            .replace(StringResolver.lookup(""), adsource);
                    LogUtils.logd(logTag + StringResolver.lookup(""), StringResolver.lookup("") + this.lossNoticePrice + StringResolver.lookup("") + adsource);
                    // Each URL gets its own GET request on the global AdCore context rather than
                    // on this loader's context. The callbacks only log, so a failed notice is not
                    // sent again.
                    final GETNetRequest req = GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AdCore.getContext())
                            .Url(finalReportUrl)
                            .Success(this::onLossNoticeResponse)
                            .Fail(this::onLossNoticeError).build();
                    req.request();
                }
            }
        }
    }

    // Request callbacks for sendLossNotice
    private void onLossNoticeResponse(String response) {
        LogUtils.logd(logTag + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    private void onLossNoticeError(VolleyError error) {
        LogUtils.logd(logTag + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    /**
     * Does the same for the win case as sendLossNotice does for losses. Each URL in the
     * winNoticeUrl JSON array is requested unchanged, with no placeholder substitution, and only
     * when this loader bid on the server.
     */
    @Override
    protected void sendWinNotice() {
        if (this.winNoticeUrl != null && this.isServerBidding()) {
            List<String> winUrls = JSON.parseArray(this.winNoticeUrl, String.class);
            if(winUrls != null) {
                for (String url : winUrls) {
                    final GETNetRequest req = GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AdCore.getContext())
                            .Url(url)
                            .Success(this::onWinNoticeResponse)
                            .Fail(this::onWinNoticeError).build();
                    req.request();
                }
            }
        }
    }

    // Request callbacks for sendWinNotice
    private void onWinNoticeResponse(String response) {
        LogUtils.logd(logTag, StringResolver.lookup(""));
    }

    private void onWinNoticeError(VolleyError error) {
        LogUtils.logd(logTag, StringResolver.lookup(""));
    }

    /**
     * Copies app and text details of the loaded ad into statisticsAdBean. fetchRawAdInfo must
     * return a JSONObject. One key in it holds a nested JSON string that is parsed into map, and
     * two more top-level fields are added to map. Any failure, including a cast or parse error, is
     * logged, and the class name of getAdReflectionTarget is recorded when that is not null. The
     * finally block copies five fields whenever map was created, so a failure after parsing still
     * copies what map holds.
     */
    @Override
    protected void fillAdInfo() {
        JSONObject map = null;
        try {
            JSONObject csj = (JSONObject) this.fetchRawAdInfo();
            if(csj != null && csj.has(StringResolver.lookup(""))) {
                // optString falls back to a looked-up default when the key is absent. new
                // JSONObject throws if that text is not a JSON object; the catch handles it and
                // map stays null.
                String sched = csj.optString(StringResolver.lookup(""), StringResolver.lookup(""));
                map = new JSONObject(sched);
                String appdetail = csj.optString(StringResolver.lookup(""), null);
                map.put(StringResolver.lookup(""), appdetail);
                String versionname = csj.optString(StringResolver.lookup(""), null);
                map.put(StringResolver.lookup(""), versionname);
            }
        } catch (Throwable ex){
            LogUtils.loge(null, StringResolver.lookup(""));
            if (getAdReflectionTarget() != null) {
                this.statisticsAdBean.setAdReflectionAbnormalClassName(getAdReflectionTarget().getClass().getName());
            }
        } finally {
            if(map != null){
                this.statisticsAdBean.setAdAppName(map.optString(StringResolver.lookup(""), null));
                this.statisticsAdBean.setAdAppDeveloperName(map.optString(StringResolver.lookup(""), null));
                this.statisticsAdBean.setAdAppPackageName(map.optString(StringResolver.lookup(""), null));
                this.statisticsAdBean.setAdDesc(map.optString(StringResolver.lookup(""), null));
                this.statisticsAdBean.setAdTitle(map.optString(StringResolver.lookup(""), null));
            }

        }
    }

    /**
     * Loaders that are not server bidding go straight to loadAd. Otherwise a bid position id is
     * required: an empty one fails at once with code 504, and a non-empty one starts an
     * asynchronous bid request. That request ends either in onServerBidSuccess or in
     * notifyBidResult.
     */
    @Override
    protected void doLoad() {
        if (this.isServerBidding()) {
            if(TextUtils.isEmpty(getBidPosId()))
                notifyBidResult(String.valueOf(504), StringResolver.lookup(""));
            else {
                CsjBiddingController.getInstance().requestBidding(getBidPosId(), sceneAdId, this.positionId, bidParams, new ICommonRequestListener<CSJS2SBiddingBean.Resp>() {
                    @Override
                    public void onSuccess(CSJS2SBiddingBean.Resp response) {
                        // The response is handled on the UI thread, so adMarkup is written there
                        // and onServerBidSuccess runs there.
                        ThreadUtils.runInUIThread(() -> {
                            String statusCode = String.valueOf(response.getStatusCode());
                            if(TextUtils.isEmpty(statusCode))
                                statusCode = String.valueOf(512);
                            // Assigned before the status check, so markup from a failed bid can
                            // still remain here for createAdSlot to attach.
                            adMarkup = response.getAdm();
                            // Success needs both the expected status string and non-empty markup.
                            // The notice URL lists are turned into JSON strings, the form that
                            // sendWinNotice and sendLossNotice parse back. The early return keeps
                            // a success from also reaching notifyBidResult.
                            if (StringResolver.lookup("").equals(statusCode) && !TextUtils.isEmpty(adMarkup)) {
                                try {
                                    Double price = Double.parseDouble(String.valueOf(response.getPrice()));
                                    ProtocolStringList winUrls = response.getWinNoticeUrlList();
                                    ProtocolStringList lossUrls = response.getLossNoticeUrlList();
                                    onServerBidSuccess(adMarkup, price, JSON.toJSONString(winUrls), JSON.toJSONString(lossUrls));
                                    return;
                                } catch (Exception ex) {
                                    // A price that cannot be parsed turns the bid into a failure
                                    // with code 512, which then falls through to the error report
                                    // below.
                                    statusCode = String.valueOf(512);
                                }
                            }
                            // Failures report the response description with the status code, or a
                            // looked-up default message when the description is empty.
                            String errorMsg = response.getDesc();
                            if(TextUtils.isEmpty(errorMsg))
                                errorMsg = StringResolver.lookup("");
                            notifyBidResult(statusCode, errorMsg);
                        });

                    }

                    // A request failure is reported with code 510, and notifyBidResult moves the
                    // report onto the UI thread itself.
                    @Override
                    public void onFail(String errorMsg) {
                        if(TextUtils.isEmpty(errorMsg))
                            errorMsg = StringResolver.lookup("");
                        notifyBidResult(String.valueOf(510),errorMsg);
                    }
                });
            }
        } else {
            loadAd();
        }
    }

    /**
     * Bid position id used for the server bid request. doLoad treats an empty value as a 504
     * failure.
     */
    protected abstract String getBidPosId();

    /**
     * Returns the object whose class name fillAdInfo records when reading the raw ad info fails.
     * It returns null here, which skips that record.
     */
    protected Object getAdReflectionTarget(){
        return null;
    }

    /**
     * Posts onBidFinished to the UI thread, so every bid failure is handled there whichever thread
     * reported it.
     */
    private void notifyBidResult(String errorCode, String errorMsg){
        ThreadUtils.runInUIThread(() -> onBidFinished(errorCode, errorMsg));
    }

    /**
     * Does nothing once the loader is finished, so a late bid result cannot move the chain on
     * twice. Otherwise it calls loadNext, reports the failure as the code and message joined by a
     * looked-up separator, and sends the loss notice. The loss notice reaches the network only if
     * loss URLs were stored.
     */
    private void onBidFinished(String errorCode, String errorMsg) {
        if(this.finished)
            return;
        this.loadNext();
        this.reportLoadFailure(errorCode + StringResolver.lookup("") + errorMsg);
        this.sendLossNotice();
    }

    @Override
    protected boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean supportsWinNotice() {
        return true;
    }

    /**
     * Adds primeRit and adLoadSeq to the slot only when the config enables it, and logs positionId
     * in both cases. createAdSlot calls this before it attaches any bid markup.
     */
    protected void configureBuilder(AdSlot.Builder builder) {
        if (ConfigManager.getInstance().isPrimeRitEnabled()) {
            LogUtils.logi(logTag, StringResolver.lookup("") + this.positionId + StringResolver.lookup("") + this.primeRit + StringResolver.lookup("") + this.adLoadSeq);
            builder.setPrimeRit(this.primeRit).setAdloadSeq(this.adLoadSeq);
        } else {
            LogUtils.logi(logTag, StringResolver.lookup("") + this.positionId + StringResolver.lookup(""));
        }
    }

    /**
     * Copies two request ids from an SDK map into statisticsAdBean, and a null map is ignored.
     * Both values are logged, but each is stored only when it is a String, so a missing entry or
     * one of another type leaves the bean unchanged.
     */
    protected void applyRequestIds(Map<String, Object> requestIds) {
        if (requestIds != null) {
            Object placementId = requestIds.get(StringResolver.lookup(""));
            Object requestId = requestIds.get(StringResolver.lookup(""));
            LogUtils.logd(logTag + StringResolver.lookup(""), StringResolver.lookup("") + placementId);
            LogUtils.logd(logTag + StringResolver.lookup(""), StringResolver.lookup("") + requestId);
            if (placementId instanceof String) {
                this.statisticsAdBean.setPlacementRequestId((String)placementId);
            }
            if (requestId instanceof String) {
                this.statisticsAdBean.setCsjRequestId((String)requestId);
            }
        }
    }

    /**
     * Builds the slot for one ad from positionId, the user id and the custom data. The image size
     * uses screen pixels, and the express view size uses the same values converted to dp.
     */
    protected AdSlot createAdSlot() {
        int widthPx = ScreenUtils.getAppScreenWidth();
        int heightPx = ScreenUtils.getAppScreenHeight();
        final AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(this.positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(widthPx, heightPx)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(widthPx), SizeUtils.px2dp(heightPx))
                .setUserID(this.getUserId())
                .setMediaExtra(this.getCustomData())
                .setOrientation(TTAdConstant.VERTICAL);

        this.configureBuilder(builder);
        if (this.renderControlSupported) {
            builder.supportRenderControl();
        }
        // Attaches markup only when a server bid stored some. When adMarkup is null or empty the
        // slot is a plain request.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(this.adMarkup);
        }
        // Splash ads that have a banner container use the container's size instead of the
        // screen's.
        if (this.getAdSourceType() == AdSourceType.SPLASH && this.adWorkerParams != null) {
            ViewGroup container = this.adWorkerParams.getBannerContainer();
            if (container != null) {
                int containerW = container.getWidth();
                int containerH = container.getHeight();
                // A container that has not been laid out yet reports 0, so a width or height of 0
                // or less falls back to the screen size. A 720x1280 container is used as 720x1280
                // px for the image, and px2dp of each value for the express view.
                if (containerW <= 0 || containerH <= 0) {
                    builder.setImageAcceptedSize(widthPx, heightPx)
                            .setExpressViewAcceptedSize(SizeUtils.px2dp(widthPx), SizeUtils.px2dp(heightPx));
                } else {
                    builder.setImageAcceptedSize(containerW, containerH)
                            .setExpressViewAcceptedSize(SizeUtils.px2dp(containerW), SizeUtils.px2dp(containerH));
                }
            }
        }
        return builder.build();
    }

    /**
     * Creates a new TTAdNative from the SDK manager on each call, bound to this loader's context.
     */
    protected TTAdNative createAdNative() {
        return TTAdSdk.getAdManager().createAdNative(this.context);
    }

    /**
     * Runs the base cleanup first, then sends a GET to each stored loss URL with one placeholder
     * substituted. Unlike sendLossNotice, it does not check isServerBidding. The results are only
     * logged.
     */
    @Override
    public void destroy(){
        super.destroy();
        List<String> lossUrls = JSON.parseArray(this.lossNoticeUrl, String.class);
        if(lossUrls != null) {
            for (String url : lossUrls) {
                String finalReportUrl = url.replace(StringResolver.lookup(""), StringResolver.lookup(""));
                LogUtils.logd(logTag + StringResolver.lookup(""), StringResolver.lookup("") + finalReportUrl);
                final GETNetRequest req = GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AdCore.getContext())
                        .Url(finalReportUrl)
                        .Success(this::logRecordSuccess)
                        .Fail(this::logRecordError).build();
                req.request();
            }
        }
    }

    // Request callbacks for destroy
    private void logRecordSuccess(String response) {
        LogUtils.logd(logTag + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    private void logRecordError(VolleyError error) {
        LogUtils.logd(logTag + StringResolver.lookup(""), StringResolver.lookup(""));
    }
}
