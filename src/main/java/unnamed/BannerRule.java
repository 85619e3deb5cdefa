/*
 * Keeps one BannerAdManager per ad id in a map and sends load, show and close requests for that id
 * to it, creating the manager on first use with AppActivity.instance. When a manager can't be
 * created, load and show report back to script by calling a JavaScript callback whose name ends in
 * the ad id. init must run before any other method, because it creates the map that every path
 * reads.
 */
package unnamed;

import android.text.TextUtils;

import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.utils.AdLogger;

import java.util.HashMap;
import java.util.Map;

public class BannerRule {
 
    private Map<String, BannerAdManager> bannerCache;
 
    /**
     * A null result from newInstance is not cached, so the next call for the same id tries to
     * create the manager again.
     */
    private BannerAdManager getOrCreateBanner(String adId){
        BannerAdManager bannerAdManager = bannerCache.get(adId);
        if(bannerAdManager == null){
            bannerAdManager = BannerAdManager.newInstance(AppActivity.instance, adId);
            if(bannerAdManager != null){
                bannerCache.put(adId, bannerAdManager);
            }
        }
        return bannerAdManager;
    } 

    public void destroyBanner(String adId) {
        // An empty or null id closes every cached banner. A non-empty id closes only that banner,
        // and first creates and caches its manager if the id was not seen before.
        if(TextUtils.isEmpty(adId)){
            if(bannerCache != null && bannerCache.size() > 0){
                for (String k : bannerCache.keySet()) {
                    BannerAdManager bannerAdManager = bannerCache.get(k);
                    bannerAdManager.closeBanner();
                }
            }
        }else{
            BannerAdManager bannerAdManager = getOrCreateBanner(adId);
            if (bannerAdManager != null) {
                bannerAdManager.closeBanner();
            }
        }
    }

    public void init() {
        bannerCache = new HashMap<>();
    }
 
    public void loadBanner(String adId){
        BannerAdManager adManager = getOrCreateBanner(adId);
        if (adManager == null) {
            AdLogger.log("BannerRule::loadBannerAd->创建广告失败！！"+adId);
            // For id "x" this runs xm_jsbridge_loadbannerback_x('fail').
            GameEngineMgr.getInstance().invokeJs("xm_jsbridge_loadbannerback_" + adId +"('fail')");
           return;
        }
        adManager.loadBanner();
    }

    public void showBanner(String adId) {
        BannerAdManager adManager = getOrCreateBanner(adId);
        if (adManager == null) {
            AdLogger.log("BannerRule::loadBannerAd->创建广告失败！！"+adId);
            GameEngineMgr.getInstance().invokeJs("xm_jsbridge_showbannerback_" + adId +"('error')");
            return;
        }
        adManager.refreshBanner();
    }
}
