/*
 * Binds the style-18 native ad layout named by getLayoutId. Each getter looks up a child of adView
 * by id, and the close, ad label and logo getters return null. The banner render is attached to
 * the fl_ad_img container.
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

/**
 * 广告渲染：样式18
 */
public class NativeStyle18ViewHolder extends ClickCloseAdView {
    public NativeStyle18ViewHolder(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    @NonNull
    public View getAdView() {
        return adView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_18;
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The lookup runs afresh on every call, and bindBannerRender uses this same result.
        return (ViewGroup) adView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public ImageView getCloseView() {
        // This style returns no close view, and the ad label and logo getters also return null.
        return null;
    }

    @Override
    public ImageView getAdLabelView() {
        return null;
    }

    @Override
    public TextView getIconNameView() {
        return adView.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ImageView getTagView() {
        return adView.findViewById(R.id.iv_tag);
    }

    @Override
    public TextView getTitleView() {
        return adView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getTitleTextView() {
        // Delegates to getTitleView, so both title getters return the same tv_ad_title view.
        return getTitleView();
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    protected void bindBannerRender() {
        // The render wraps the result of getBannerContainer, which is null if adView has no
        // fl_ad_img child.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }
}
