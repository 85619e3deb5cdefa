/*
 * Native ad view bound to a fixed layout. Each getter looks up its view in the root view on every
 * call: title, subtitle, icon, ad tag, discount tag, shake group, close button and default button.
 * The default button also serves as the click view. There is no main image, and banner content
 * goes through an AdvancedBannerRender placed in the advanced view container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class DefaultNativeAd extends ClickCloseAdView {
    public DefaultNativeAd(Context context, ViewGroup container){
        super(context,container);
    }
    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_2;
    }

    @NonNull
    @Override
    public View getClickView() {
        // Clicks are taken on the same view that is returned as the button text view.
        return getButtonTextView();
    }
    @Override
    public TextView getButtonTextView() {
        return (TextView) rootView.findViewById(R.id.default_btn);
    }

    @Override
    public ImageView getMainImageView() {
        // This layout has no main image view.
        return null;
    }
    @Override
    public ImageView getAdTagImageView() {
        return (ImageView) rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getTitleTextView() {
        return (TextView) rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getDescriptionTextView() {
        return (TextView) rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    protected TextView getDiscountTagTextView() {
        return (TextView) rootView.findViewById(R.id.discount_tag);
    }

    @Override
    public ImageView getIconImageView() {
        return ((ImageView) rootView.findViewById(R.id.ad_icon));
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        return (ViewGroup) rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    protected void initBannerRender() {
        // The render wraps the container from getBannerContainer, so both refer to the same
        // advanced view container.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

}
