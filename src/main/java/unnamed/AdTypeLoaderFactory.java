/*
 * Maps one ad source and ad type to a loader instance. It first checks the request's source type
 * against the name that StringResolver.lookup returns, then picks the AdTypeNLoader class for
 * types 3, 6 to 13, 22 and 23. All of these share AdType3Loader's immediate-failure behavior. Any
 * other source or type yields null, which callers must check.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

public class AdTypeLoaderFactory {

    public static AdLoader createAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                                          AdListener adListener, AdWorkerParams adWorkerParams,String sceneAdId) {
        // A null request leaves the source type empty instead of throwing; a null item gives -1,
        // which no branch matches.
        String sourceType = adRequest != null ? adRequest.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        AdLoader adLoader = null;
        // Only this one source type ever creates a loader; every other source falls through to the
        // null return.
        if (sourceType.equals(StringResolver.lookup("anVh"))) {
               if(adType == 3){
                   adLoader = new AdType3Loader(context,adRequest,positionConfigItem,adListener,adWorkerParams,sceneAdId);
               } else if(adType == 6){
                   adLoader = new AdType6Loader(context,adRequest,positionConfigItem,adListener,adWorkerParams,sceneAdId);

               } else if(adType == 7){
                   adLoader = new AdType7Loader(context,adRequest,positionConfigItem,adListener,adWorkerParams,sceneAdId);
               } else if(adType == 8){
                   adLoader = new AdType8Loader(context,adRequest,positionConfigItem,adListener,adWorkerParams,sceneAdId);

               }
               else if(adType == 9){
                   adLoader = new AdType9Loader(context,adRequest,positionConfigItem,adListener,adWorkerParams,sceneAdId);

               }
               else if(adType == 10){
                   adLoader = new AdType10Loader(context,adRequest,positionConfigItem,adListener,adWorkerParams,sceneAdId);

               }
               else if(adType == 11){
                   adLoader = new AdType11Loader(context,adRequest,positionConfigItem,adListener,adWorkerParams,sceneAdId);

               }
               else if(adType == 12){
                   adLoader = new AdType12Loader(context,adRequest,positionConfigItem,adListener,adWorkerParams,sceneAdId);
               }
               else if(adType == 13){
                   adLoader = new AdType13Loader(context,adRequest,positionConfigItem,adListener,adWorkerParams,sceneAdId);
               }
               else if (adType ==22)
               {adLoader= new AdType22Loader(context,adRequest,positionConfigItem,adListener,adWorkerParams,sceneAdId);
               }
               else if(adType == 23){
                   adLoader= new AdType23Loader(context,adRequest,positionConfigItem,adListener,adWorkerParams,sceneAdId);
               }
        }
        // Null here means there is no loader for this source and type, for example type 4 or type
        // 14.
        return adLoader;
    }
}
