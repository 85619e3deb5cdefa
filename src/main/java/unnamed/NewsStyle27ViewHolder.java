/*
 * Binds a news-style native ad layout: the whole root view is clickable, the description goes into
 * the news title view, and the banner container hosts an AdvancedBannerRender. The layout has no
 * button, title, secondary image or close button, so those getters return null.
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

public class NewsStyle27ViewHolder extends ClickCloseAdView {
    public NewsStyle27ViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @NonNull
    @Override
    public View getClickableView() {
        // Returning the root makes a tap anywhere on the ad count as a click.
        return rootView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_native_ad_style_27;
    }

    @Override
    public TextView getButtonText() {
        return null;
    }

    @Override
    public ImageView getSecondaryImageView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public View getCloseButton() {
        return null;
    }

    @Override
    public TextView getTitleText() {
        return null;
    }

    @Override
    public ImageView getAdTagImage() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getDescriptionText() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    protected void initRender() {
        // The render is built on getBannerContainer, so the layout must already be inflated with
        // that id when initRender runs.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }
}
