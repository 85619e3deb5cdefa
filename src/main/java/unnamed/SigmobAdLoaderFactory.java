/*
 * Picks the Sigmob loader for a position: when the request's source type equals the name
 * StringResolver returns, the config's ad type chooses splash (1), reward video (2), interstitial
 * (3) or feed (4); anything else yields null.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

public class SigmobAdLoaderFactory {
   public static AdLoader createAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adContainer, String appPosId) {
       // A null request gives an empty platform and a null config gives type -1, so neither
       // throws; with -1 no branch matches and null is returned.
       String platform = adRequest != null ? adRequest.getSourceType() : "";
       int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
       if (platform.equals(StringResolver.lookup(""))) {
               if (adType == 1) {
                   return (new SigmobSplashAd(context, adRequest, positionConfigItem, adListener, adContainer, appPosId));
               } else if(adType == 2) {
                   return (new SigmobRewardVideoAd(context, adRequest, positionConfigItem, adListener, adContainer, appPosId));
               }else if (adType == 3) {
                   return (new SigmobInterstitialAd(context, adRequest, positionConfigItem, adListener, adContainer, appPosId));
               }else if (adType == 4) {
                   return (new SigmobFeedAdAdapter(context, adRequest, positionConfigItem, adListener, adContainer, appPosId));
               }
       }
        // Callers must handle null here: it means another platform or an unsupported ad type.
        return null;
    }
}
