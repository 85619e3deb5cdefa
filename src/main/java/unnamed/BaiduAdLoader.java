/*
 * Base loader for one ad SDK. It turns the SDK's price strings into a stored price and maps that
 * price to a level label. It builds request parameters from BidRecordManager's values for the
 * position. It also fills statisticsAdBean with title, description and app fields, read by
 * reflection from whatever getAdObject returns. getPriceLevel only reflects a real price after
 * parsePrice has run; before that, price holds its initial sentinel. isBiddingSource, read from
 * biddingType, changes both the level label and the parameters fetched.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.ExtendedAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.managers.BidRecordManager;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;

abstract class BaiduAdLoader extends AdLoader {

    /**
     * This sentinel means no price has been parsed yet. Double.MIN_VALUE is the smallest positive
     * double, not a negative number. parsePrice later replaces it with -1, -2 or a parsed value.
     */
    private double price = Double.MIN_VALUE;

    public BaiduAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adRequest, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * ExtendedAdListener receives the code and message wrapped in ErrorInfo. Other listeners only
     * get the no-argument callback, so the details are dropped. Nothing is sent when adListener is
     * null.
     */
    protected void notifyShowFailed(int errorCode, String errorMsg) {
        if (adListener != null) {
            if (adListener instanceof ExtendedAdListener) {
                ((ExtendedAdListener) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            } else {
                adListener.onAdShowFailed();
            }

        }
    }

    /**
     * Examples: "1250" gives 12.5, and "abc" fails to parse and gives -2. Null or "" gives -1. The
     * result is also stored for getPriceLevel.
     */
    final double parsePrice(@Nullable String price) {
        if (price == null || price.isEmpty()) {
            this.price = -1;
        } else {
            try {
                this.price = Double.parseDouble(price);
                this.price = this.price / (double) 100;
            } catch (Exception e) {
                this.price = -2;
            }
        }
        return this.price;
    }

    /**
     * Report values come from another loader. Its ecpm is multiplied by 100 and truncated to an
     * int, so 3.456 becomes 345. Its source type is mapped to a code by comparing it against
     * resolved strings in order, with 10 when none match. A null loader gives an empty map.
     */
    protected HashMap<String, Object> buildReportParams(AdLoader adLoader) {
        HashMap<String, Object> params = new HashMap<>();
        if (adLoader != null) {
            int adSizeRate = (int) (adLoader.getEcpm() * 100);
            params.put(StringResolver.lookup(""), adSizeRate);
            //事件 广告来源
            String adSourceType = adLoader.getAdSource().getSourceType();
            if (StringResolver.lookup("").equals(adSourceType)) {
                params.put(StringResolver.lookup(""), 1);
            } else if (StringResolver.lookup("").equals(adSourceType)) {
                params.put(StringResolver.lookup(""), 2);
            } else if (StringResolver.lookup("").equals(adSourceType)) {
                params.put(StringResolver.lookup(""), 3);
            } else if (StringResolver.lookup("").equals(adSourceType)) {
                params.put(StringResolver.lookup(""), 4);
            } else if (StringResolver.lookup("").equals(adSourceType)) {
                params.put(StringResolver.lookup(""), 5);
            } else if (StringResolver.lookup("").equals(adSourceType)) {
                params.put(StringResolver.lookup(""), 9);
            } else {
                params.put(StringResolver.lookup(""), 10);
            }
        }
        return params;
    }

    /**
     * One label is used for -1 (empty price). Another applies to the untouched sentinel and also
     * depends on isBiddingSource. A third covers every other value, including -2 and real prices.
     */
    final String getPriceLevel() {
        if (price == -1) {
            return StringResolver.lookup("");
        } else if (price == Double.MIN_VALUE) {
            return isBiddingSource() ? StringResolver.lookup("") : StringResolver.lookup("");
        } else {
            return StringResolver.lookup("");
        }
    }

    /**
     * When BidRecordManager has values for this position and bidding mode, four of them are copied
     * into custom extension fields. The map's string form is then recorded on statisticsAdBean.
     * With no values, the builder is returned with nothing added.
     */
    protected RequestParameters.Builder buildBaiduParams() {

        // 创建广告请求属性类
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String, String> params = BidRecordManager.getInstance().getBaiduParams(positionId, isBiddingSource());
        LogUtils.logv(this.logTag, StringResolver.lookup("") + positionId + StringResolver.lookup("") + isBiddingSource() + StringResolver.lookup("") + sourceId + StringResolver.lookup("") + (params == null ? "" : params.toString()));
        if (params != null) {
            builder.addCustExt(StringResolver.lookup(""),
                    params.get(StringResolver.lookup("")));
            builder.addCustExt(StringResolver.lookup(""),
                    params.get(StringResolver.lookup("")));
            builder.addCustExt(StringResolver.lookup(""),
                    params.get(StringResolver.lookup("")));
            builder.addCustExt(StringResolver.lookup(""),
                    params.get(StringResolver.lookup("")));

            statisticsAdBean.setCsjRequestId(params.toString());
        }
        return builder;
    }

    /**
     * Bidding is recognised only by biddingType equal to 5.
     */
    final boolean isBiddingSource() {
        return this.biddingType == 5;
    }

    /**
     * All five setters run even when no SDK object is available, passing null for each field that
     * was not read as a String.
     */
    @Override
    protected void fillAdInfo() {
        Object sdkAdObj = null;
        try {
            // A Throwable from getAdObject is logged and treated like a null object.
            sdkAdObj = getAdObject();
        } catch (Throwable throwable) {
            LogUtils.logd(this.logTag, StringResolver.lookup(""));
        }
        String adTitle = null;
        String adDesc = null;
        String appName = null;
        String appDeveloperName = null;
        String appPackageName = null;
        if (sdkAdObj != null) {
            ReflectUtils reflectUtils = ReflectUtils.reflect(sdkAdObj);
            Object objTitle = reflectUtils.field(StringResolver.lookup("")).get();
            Object objDesc = reflectUtils.field(StringResolver.lookup("")).get();
            Object objName = reflectUtils.field(StringResolver.lookup("")).get();
            Object objPkgName = reflectUtils.field(StringResolver.lookup("")).get();
            Object objDevName = reflectUtils.field(StringResolver.lookup("")).get();
            // The extra field is only logged, never stored.
            Object objExtra = reflectUtils.field(StringResolver.lookup("")).get();


            if (objTitle instanceof String) {
                adTitle = (String) objTitle;
            }
            if (objDesc instanceof String) {
                adDesc = (String) objDesc;
            }
            if (objName instanceof String) {
                appName = (String) objName;
            }
            if (objPkgName instanceof String) {
                appPackageName = (String) objPkgName;
            }
            if (objDevName instanceof String) {
                appDeveloperName = (String) objDevName;
            }
            LogUtils.logd(this.logTag, StringResolver.lookup("") + adTitle + StringResolver.lookup("") + adDesc + StringResolver.lookup("") + appName + StringResolver.lookup("") + appPackageName + StringResolver.lookup("") + appDeveloperName + StringResolver.lookup("") + objExtra);
        }
        statisticsAdBean.setAdAppName(appName);
        statisticsAdBean.setAdAppDeveloperName(appDeveloperName);
        statisticsAdBean.setAdAppPackageName(appPackageName);
        statisticsAdBean.setAdDesc(adDesc);
        statisticsAdBean.setAdTitle(adTitle);
    }

    /**
     * The default returns null, so fillAdInfo records only nulls unless a subclass supplies the
     * SDK object.
     */
    protected Object getAdObject() throws Throwable {
        return null;
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
