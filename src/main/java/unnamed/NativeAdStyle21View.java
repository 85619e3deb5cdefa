/*
 * Native ad view inflated from layout ssdk_native_ad_style_21. It exposes only a title, a default
 * button and a banner container; the icon, cover, description, ad logo and close getters return
 * null. The default button is the clickable area, and bindBannerRender attaches an
 * AdvancedBannerRender to the news_single_img container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NativeAdStyle21View extends ClickCloseAdView {

    public NativeAdStyle21View(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * Clicks come only from the default button, which is looked up in rootView again on each call.
     */
    @NonNull
    @Override
    public View getClickableView() {
        return getDefaultButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_21;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getDefaultButton() {
        return (TextView) rootView.findViewById(R.id.default_btn);
    }

    @Override
    public View getCoverView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public ImageView getAdLogoView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup)rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getTitleView() {
        return (TextView)rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getCloseView() {
        return null;
    }

    /**
     * Looks up the container when binding, so rootView must already be inflated by then.
     */
    @Override
    protected void bindBannerRender() {
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }
}
