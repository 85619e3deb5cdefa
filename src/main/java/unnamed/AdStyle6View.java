/*
 * Maps the roles that ClickCloseAdView asks for (action button, banner container, close button,
 * title, tag, description, icon) to child views of the inflated style-6 layout. Each getter looks
 * its view up in adView by id on every call. createRender binds an AdvancedBannerRender to the
 * banner container.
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

public class AdStyle6View extends ClickCloseAdView {

    public AdStyle6View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_6;
    }

    @Override
    public TextView getActionButton() {
        return adView.findViewById(R.id.btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return adView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public View getCloseButton() {
        return adView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTitleView() {
        return adView.findViewById(R.id.ad_title);
    }

    @Override
    public ImageView getAdTagView() {
        return adView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getDescriptionView() {
        return adView.findViewById(R.id.des_tv);
    }

    @Override
    public ImageView getIconView() {
        return adView.findViewById(R.id.icon_img);
    }

    @Override
    protected void createRender() {
        // The render gets whatever getBannerContainer returns at call time, so a missing fl_ad_img
        // view reaches AdvancedBannerRender as null.
        this.setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }

    @Override
    public ImageView getVideoView() {
        // No video view is supplied, so callers must handle null here.
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The action button stands in as the root view, so callers of getRootView get the button
        // rather than the whole layout.
        return getActionButton();
    }
}
