/*
 * Adapts a Kuaishou KsNativeAd to BaseNativeAd. The text and icon getters read straight from the
 * SDK object. Image URLs are collected once and cached. doRegister binds the click views with a
 * listener that turns SDK clicks and shows into the base notifyAdClick and notifyAdShow calls.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.kuaishoucore.R;

import java.util.ArrayList;
import java.util.List;

public class KuaishouNativeAd extends BaseNativeAd<KsNativeAd> {
    public KuaishouNativeAd(KsNativeAd ksNativeAd, AdListener adListener) {
        super(ksNativeAd, adListener);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View viewContainer) {
        // Checks by reflection whether BaseNativeAd declares a method of the given name taking a
        // ViewGroup and a List. Only when that lookup fails does it register viewContainer alone,
        // through the list overload.
        boolean flagType = false;
        try {
            String mName = StringFog.decrypt("");
            BaseNativeAd.class.getDeclaredMethod(mName, ViewGroup.class, List.class);
            flagType = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!flagType) {
            LogUtils.logw(null, StringFog.decrypt(""));
            List<View> views = new ArrayList<>();
            views.add(viewContainer);
            doRegister(container, views);
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Nothing is registered when the ad object is null or the click list is null or empty.
        if (mNativeAdObj != null && clickViews != null && clickViews.size() > 0) {
            // With no container, the first click view is used if it is a ViewGroup, otherwise its
            // parent; if it has no parent, the container reaching the SDK stays null.
            if(container == null){
                View view = clickViews.get(0);
                if(view instanceof ViewGroup){
                    container = (ViewGroup) view;
                }else if(view.getParent()!=null){
                    container = (ViewGroup) view.getParent();
                }
            }
            mNativeAdObj.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    notifyAdClick();
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    notifyAdShow();
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadCancelListener) {
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                }
            });
        }
    }


    /**
     * Does nothing, so views bound in doRegister are not unbound here.
     */
    @Override
    public void unRegisterView() {

    }

    @Override
    public String getSourceType() {
        return StringFog.decrypt("");
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAdDescription();
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getAdSource();
    }

    @Override
    public int getAdTag() {
        return R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getAppIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached; later calls return the same list, and a null SDK image list
        // yields an empty one.
        if(mImageUrlList==null) {
            mImageUrlList = new ArrayList<>();
            List<KsImage> imageList = mNativeAdObj.getImageList();
            if (imageList != null) {
                for (KsImage image : imageList) {
                    mImageUrlList.add(image.getImageUrl());
                }
            }
        }
        return mImageUrlList;
    }

    @Override
    public View getAdvancedView() {
        // Requests a new muted video view on every call, using the application context.
        KSAdVideoPlayConfigImpl config = new KSAdVideoPlayConfigImpl();
        config.setVideoSoundEnable(false);
        return mNativeAdObj.getVideoView(AdCore.getApplication(), config);
    }

    @Override
    public String getBtnText() {
        String buttonText = mNativeAdObj.getActionDescription();
        // A null or empty action text from the SDK is replaced by a fixed fallback.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText =StringFog.decrypt("");
        }
        return buttonText;
    }

    @Override
    public boolean isIsApp() {
        // Only interaction type 1 counts as an app ad here.
        return mNativeAdObj.getInteractionType() == 1;
    }
}
