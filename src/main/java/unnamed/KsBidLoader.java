/*
 * Base loader for Kuaishou ads that either loads directly or first obtains a server-side bid. In
 * bidding mode, doLoad gets a bid token from the SDK and asks KuaiShouBidController for a bid. It
 * then writes the first bid's ecpm and win URL into a stored JSON bid response and hands the price
 * to onServerBidSuccess. Any failure goes through reportBidResult and then finishBidResult on the
 * UI thread. buildSceneBuilder attaches the stored response to later SDK scenes, and the win and
 * loss notices fill placeholders in their URLs and fire GET requests whose callbacks only log.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KsBidLoader extends AdLoader {
    /**
     * JSON text of the adjusted bid response. When non-empty it is passed to every KsScene built
     * afterwards.
     */
    protected String bidResponse;

    public KsBidLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adRequest, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Win notices apply only to server bidding, where doLoad obtains a win URL.
     */
    @Override
    public boolean supportsWinNotice() {
        return isServerBidding();
    }

    @Override
    protected boolean supportsBidding() {
        return true;
    }
    @Override
    protected void doLoad() {
        // Without a bid token no request is made, and the failure is reported with code 504.
        if (isServerBidding()) {
            String bidToken = getBidToken();
            if (TextUtils.isEmpty(bidToken)) {
                reportBidResult(String.valueOf(504), StringResolver.lookup(""));
                return;
            }
            // Both outcomes reach finishBidResult through reportBidResult, which posts to the UI
            // thread. The success path returns early only after onServerBidSuccess.
            KuaiShouBidController.getInstance().requestBid(bidToken, this.positionId, this.bidParams, new ICommonRequestListener<KuaiShouS2SBiddingBean.Resp>() {
                @Override
                public void onSuccess(KuaiShouS2SBiddingBean.Resp resp) {
                    KuaiShouS2SBiddingBean.KsOriginResponse originResponse = resp.getKsOriginResponse();
                    long result = originResponse.getResult();
                    String errorCode = String.valueOf(result);
                    String errorMsg = originResponse.getErrorMsg();
                    List<KuaiShouS2SBiddingBean.AdBids> adBidsList = originResponse.getAdBidsList();
                    // Only result 1 with at least one bid counts as a win, and only the first bid
                    // is used.
                    if (result == 1L && !adBidsList.isEmpty()) {
                        KuaiShouS2SBiddingBean.AdBids adBids = adBidsList.get(0);
                        String bidEcpm = String.valueOf(adBids.getBidEcpm());
                        if (!TextUtils.isEmpty(bidEcpm)) {
                            String winNoticeUrl = adBids.getWinNoticeUrl();
                            long ecpm = adBids.getEcpm();
                            if (!TextUtils.isEmpty(winNoticeUrl)) {
                                // The win URL placeholder is replaced with the bid's ecpm before
                                // the URL is stored and reported.
                                winNoticeUrl = winNoticeUrl.replace(StringResolver.lookup(""), String.valueOf(ecpm));
                            }
                            try {
                                // Rebuilds the response so bid 0 carries its ecpm as bid ecpm
                                // along with the filled-in win URL. The SDK later receives this
                                // JSON through buildSceneBuilder.
                                KuaiShouS2SBiddingBean.KsOriginResponse newResp = originResponse.toBuilder()
                                        .setAdBids(0, originResponse.getAdBids(0).toBuilder().setBidEcpm(ecpm)
                                                .setWinNoticeUrl(winNoticeUrl).build())
                                        .build();
                                KsBidLoader.this.bidResponse = new JsonFormat().printToString(newResp);
                                // The price reported upward is ecpm divided by 100: 1250 becomes
                                // 12.5.
                                Double ecpmValue = Double.valueOf(adBids.getEcpm()) / Double.valueOf(100);
                                KsBidLoader.this.onServerBidSuccess(KsBidLoader.this.bidResponse, ecpmValue,
                                        winNoticeUrl,
                                        adBids.getLossNoticeUrl());
                                return;
                            } catch (Exception e) {
                                // A failure to rebuild or serialise the response turns the win
                                // into a 512 failure.
                                errorCode = String.valueOf(512);
                                errorMsg = StringResolver.lookup("");
                            }
                        }
                    }
                    // Empty codes or messages fall back to 512 and a fixed message. A non-1 result
                    // or an empty bid list reports the server's own code and message.
                    reportBidResult(TextUtils.isEmpty(errorCode) ? String.valueOf(512) : errorCode,
                            TextUtils.isEmpty(errorMsg) ? StringResolver.lookup("") : errorMsg);
                }

                @Override
                public void onFail(String errorMsg) {
                    // Request errors are reported with code 510 and the request's own message.
                    KsBidLoader.this.reportBidResult(String.valueOf(510), errorMsg);
                }
            });

        } else {
            // Without server bidding the loader loads straight away.
            loadAd();
        }
    }

    /**
     * Runs only if a loss URL is known. It sends a flag i, which is 1 when the winner's source
     * type equals one fixed value and 2 otherwise. For 2 it also sends a label, chosen by matching
     * the type against three known values, with a default for any other type.
     */
    @Override
    protected void sendLossNotice() {
        if (this.lossNoticeUrl != null) {
            String sourceType = winnerLoader.getAdSource().getSourceType();
            int i = 1;
            if (!sourceType.equals(StringResolver.lookup(""))) {
                i = 2;
            }
            String string = StringResolver.lookup("");
            if (i == 2) {
                char c = '\uffff';
                // The hash codes only preselect a branch and equals confirms the match, so an
                // unrelated type with the same hash falls through to the default label.
                int hashCode = sourceType.hashCode();
                if (hashCode != 67034) {
                    if (hashCode != 70423) {
                        if (hashCode == 93498907 && sourceType.equals(StringResolver.lookup(""))) {
                            c = 2;
                        }
                    } else if (sourceType.equals(StringResolver.lookup(""))) {
                        c = 1;
                    }
                } else if (sourceType.equals(StringResolver.lookup(""))) {
                    c = 0;
                }
                if (c == 0) {
                    string = StringResolver.lookup("");
                } else if (c != 1) {
                    if (c == 2) {
                        string = StringResolver.lookup("");
                    } else {
                        string = StringResolver.lookup("");
                    }
                } else {
                    string = StringResolver.lookup("");
                }
            }
            // Three placeholders are filled in order: the loss price, the flag i and the label.
            String lossUrl = this.lossNoticeUrl.replace(StringResolver.lookup(""), String.valueOf(this.lossNoticePrice)).replace(StringResolver.lookup(""), String.valueOf(i)).replace(StringResolver.lookup(""), string);
            com.telmeno.core.base.utils.log.LogUtils.logd(this.logTag + StringResolver.lookup(""), StringResolver.lookup("") + this.lossNoticeUrl);
            com.telmeno.core.base.utils.log.LogUtils.logd(this.logTag + StringResolver.lookup(""), StringResolver.lookup("") + lossUrl);
            // Fire-and-forget GET. The response and error handlers below only log.
            GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AdCore.getContext()).Url(lossUrl)
                    .Success(this::onLossNoticeResponse).Fail(this::onLossNoticeError)
                    .build().request();
        }
    }

    @Override
    protected void sendWinNotice() {
        // The win URL gets this loader's ecpm and the win price substituted before the request is
        // sent.
        if (this.winNoticeUrl != null) {
            com.telmeno.core.base.utils.log.LogUtils.logd(this.logTag + StringResolver.lookup(""), StringResolver.lookup("") + getEcpm());
            String winUrl = this.winNoticeUrl.replace(StringResolver.lookup(""), String.valueOf(getEcpm())).replace(StringResolver.lookup(""), String.valueOf(this.winNoticePrice));
            com.telmeno.core.base.utils.log.LogUtils.logd(this.logTag + StringResolver.lookup(""), StringResolver.lookup("") + winUrl);
            GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AdCore.getContext()).Url(winUrl)
                    .Success(this::onWinNoticeResponse).Fail(this::onWinNoticeError)
                    .build().request();
        }
    }

    /**
     * Hands the result to finishBidResult on the UI thread, whatever thread the bid callback used.
     */
    private void reportBidResult(final String errorCode, final String errorMsg) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                KsBidLoader.this.finishBidResult(errorCode, errorMsg);
            }
        });
    }


    private void onWinNoticeResponse(String response) {
        com.telmeno.core.base.utils.log.LogUtils.logd(this.logTag + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    private void onWinNoticeError(VolleyError volleyError) {
        com.telmeno.core.base.utils.log.LogUtils.logd(this.logTag + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    private void onLossNoticeResponse(String response) {
        com.telmeno.core.base.utils.log.LogUtils.logd(this.logTag + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    private void onLossNoticeError(VolleyError volleyError) {
        com.telmeno.core.base.utils.log.LogUtils.logd(this.logTag + StringResolver.lookup(""), StringResolver.lookup(""));
    }

    /**
     * Returns null while the SDK load manager is unavailable, which doLoad reports as 504.
     */
    private String getBidToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        return KsAdSDK.getLoadManager().getBidRequestToken(buildSceneBuilder().build());
    }

    /**
     * Once the loader is finished, further results are ignored. Otherwise the chain moves to the
     * next loader, this load is reported failed with code and message joined, and a loss notice is
     * sent.
     */
    private void finishBidResult(final String errorCode, final String errorMsg) {
        if (this.finished) {
            return;
        }
        loadNext();
        reportLoadFailure(errorCode + StringResolver.lookup("") + errorMsg);
        sendLossNotice();
    }

    /**
     * Runs the action only when the SDK load manager exists. Otherwise it fails over to the next
     * loader and reports a load failure.
     */
    protected void runIfSdkReady(final Runnable runnable) {
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            reportLoadFailure(StringResolver.lookup(""));
            return;
        }
        runnable.run();
    }

    /**
     * Copies a request id from the SDK's extra map into the statistics bean. A null map or a
     * missing key leaves the bean unchanged.
     */
    protected void applyPlacementRequestId(Map<String, Object> map) {
        Object requestId;
        if (map == null || (requestId = map.get(StringResolver.lookup(""))) == null) {
            return;
        }
        this.statisticsAdBean.setPlacementRequestId(requestId.toString());
    }

    /**
     * Reads the raw ad info from the subclass. A null result or any error leaves the statistics
     * unchanged.
     */
    @Override
    protected void fillAdInfo() {
        AdInfo adInfo = null;
        try {
            adInfo = (AdInfo) fetchRawAdInfo();
            if (adInfo == null) {
                return;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            com.telmeno.core.base.utils.log.LogUtils.loge(null, StringResolver.lookup(""));
            return;
        }
        // Ads with an app name record the app, developer and package names. Others record the
        // product name as the app name.
        if (adInfo.adBaseInfo != null) {
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                this.statisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                this.statisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                this.statisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                this.statisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            this.statisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }

    /**
     * positionId must be numeric, or Long.parseLong throws. The reward callback extras carry the
     * user id and custom data, and any stored bid response is attached so scenes built after a won
     * bid carry it.
     */
    protected KsScene.Builder buildSceneBuilder() {
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringResolver.lookup(""), getUserId());
        hashMap.put(StringResolver.lookup(""), getCustomData());
        builder.rewardCallbackExtraData(hashMap);
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

}
