/*
 * Gives every template one inflate-and-bind routine. The constructor inflates the layout from
 * getLayoutId, adds it to the container and forwards window attach and detach to
 * onVisibilityChanged. bind fills each slot a template supplies, builds a fresh
 * AdvancedBannerRender through the render hook, renders the ad, and finally hands the click view
 * to the ad for registration. Every getter returns null by default, so an unfilled slot is
 * skipped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;

/**
 * A native ad template: inflates its layout into the container it is given and binds an ad into
 * its slots. The templates name each slot differently (click view, button, title, ...): every slot's
 * NativeAdView getter takes the first view its other names give, and the render hook passes down its
 * names until one is overridden.
 */
public abstract class BaseAdView implements NativeAdView {
    protected View rootView;
    protected View adView;
    /**
     * Replaced on each bind by onReset, so a render given through setBannerRender before bind is
     * overwritten unless a hook stops the chain.
     */
    private AdvancedBannerRender bannerRender;

    public BaseAdView(Context context, ViewGroup bannerContainer) {
        // getLayoutId runs inside this superclass constructor, before subclass fields are
        // initialized, so overrides must return a constant. With a null container the layout's
        // root LayoutParams are dropped and the view stays unattached.
        rootView = adView = LayoutInflater.from(context).inflate(getLayoutId(), bannerContainer, false);
        if (bannerContainer != null) {
            bannerContainer.addView(rootView);
        }
        // Registered after addView, so an attach that has already happened is not reported; only
        // later attach and detach events reach onVisibilityChanged.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onVisibilityChanged(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onVisibilityChanged(false);
            }
        });
    }

    @SafeVarargs
    private static <V> V first(V... views) {
        for (V view : views) {
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static void setText(TextView view, String text) {
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    public Context getContext() {
        return rootView.getContext();
    }

    public void setBannerRender(AdvancedBannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    /**
     * Order matters: text and images come first, then the render, and setRender and registerView
     * run last, so the ad registers views whose content is already filled.
     */
    public void bind(BaseNativeAd<?> ad) {
        setText(getTitleView(), ad.getTitle());
        setText(getDescriptionView(), ad.getDescription());
        setText(getActionButton(), ad.getBtnText());
        setText(getIconNameTextView(), ad.getTitle());
        TextView discountTag = getDiscountTagTextView();
        if (discountTag != null) {
            discountTag.setText(ad.getAdDiscountTag());
            // The text is set either way, but an empty tag hides the view instead of leaving an
            // empty box.
            discountTag.setVisibility(TextUtils.isEmpty(ad.getAdDiscountTag()) ? View.GONE : View.VISIBLE);
        }
        ImageView icon = getIconView();
        if (icon != null && !TextUtils.isEmpty(ad.getIconUrl())) {
            ImageLoader.getInstance().displayImage(ad.getIconUrl(), icon, ImageOptionUtils.getDefaultOption());
        }
        if (getAdTagView() != null) {
            getAdTagView().setImageResource(ad.getAdTag());
        }
        // Rebuilds the render before every use; on a first bind where a hook stops the chain,
        // bannerRender stays null and rendering is skipped.
        createRender();
        if (bannerRender != null) {
            bannerRender.render(ad);
        }
        ad.setRender(this);
        // Registers the whole root as the container, plus getRootView's ranked click view, which
        // falls back to rootView.
        ad.registerView(getAdContainer(), getRootView());
    }

    @Override
    public void bindNativeAd(BaseNativeAd<?> nativeAd) {
        bind(nativeAd);
    }

    public void release(boolean keepCloseBtnWhenError) {
        // Clears every child of the banner container, not only this template's view; the close
        // button is hidden only when keepCloseBtnWhenError is false.
        if (getBannerContainer() != null) {
            getBannerContainer().removeAllViews();
        }
        if (!keepCloseBtnWhenError) {
            ViewUtils.hide(getCloseButton());
        }
    }

    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // Unchecked cast: the layout root must be the ViewGroup type the caller assigns it to, or
        // a ClassCastException occurs at the call site.
        return (T) rootView;
    }

    // Video options belong to SDK views that play video themselves; these templates show images.
    @Override
    public void setAutoPlay(boolean autoPlay) {
    }

    @Override
    public void setLoop(boolean loop) {
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public int getLayoutId() {
        // Subclasses override either this or getLayoutRes; left at 0, inflation in the constructor
        // fails with a resource-not-found error.
        return getLayoutRes();
    }

    public int getLayoutRes() {
        return 0;
    }

    // click view
    @NonNull
    @Override
    public View getRootView() {
        // Because getAdView returns rootView, the result is never null once inflated; a template
        // overriding only getCtaView gets its call-to-action view.
        return first(getClickView(), getClickableView(), getAdClickView(), getCtaView(), getAdView());
    }

    public View getClickView() {
        return null;
    }

    public View getClickableView() {
        return null;
    }

    public View getAdClickView() {
        return null;
    }

    public View getCtaView() {
        return null;
    }

    @NonNull
    public View getAdView() {
        return rootView;
    }

    // button
    @Override
    public TextView getActionButton() {
        return first(getButtonTextView(), getDefaultButton(), getCtaText(), getButtonText(), getButton(), getBottomButton());
    }

    public TextView getButtonTextView() {
        return null;
    }

    public TextView getDefaultButton() {
        return null;
    }

    public TextView getCtaText() {
        return null;
    }

    public TextView getButtonText() {
        return null;
    }

    public TextView getButton() {
        return null;
    }

    public TextView getBottomButton() {
        return null;
    }

    // close button
    @Override
    public View getCloseButton() {
        return getCloseView();
    }

    public View getCloseView() {
        return null;
    }

    public View getExtraView() {
        return getCloseButton();
    }

    // title
    @Override
    public TextView getTitleView() {
        return first(getTitleTextView(), getTitleText(), getSubTitleView());
    }

    public TextView getTitleTextView() {
        return null;
    }

    public TextView getTitleText() {
        return null;
    }

    public TextView getSubTitleView() {
        return null;
    }

    // description
    @Override
    public TextView getDescriptionView() {
        return first(getDescriptionTextView(), getDescView(), getInfoView(), getDescriptionText(), getSummaryView());
    }

    public TextView getDescriptionTextView() {
        return null;
    }

    public TextView getDescView() {
        return null;
    }

    public TextView getInfoView() {
        return null;
    }

    public TextView getDescriptionText() {
        return null;
    }

    public TextView getSummaryView() {
        return null;
    }

    // ad tag
    @Override
    public ImageView getAdTagView() {
        // bind calls this twice, once to test the view and once to set it, so an override should
        // return the same view both times.
        return first(getAdTagImageView(), getTagImageView(), getTagView(), getAdTagImage(), getAdLogoView());
    }

    public ImageView getAdTagImageView() {
        return null;
    }

    public ImageView getTagImageView() {
        return null;
    }

    public ImageView getTagView() {
        return null;
    }

    public ImageView getAdTagImage() {
        return null;
    }

    public ImageView getAdLogoView() {
        return null;
    }

    // icon
    public ImageView getIconView() {
        // getLogoView is cast to ImageView, so an override of it must return an ImageView or the
        // cast throws.
        return first(getIconImageView(), getLittleIconImage(), (ImageView) getLogoView());
    }

    public ImageView getIconImageView() {
        return null;
    }

    public ImageView getLittleIconImage() {
        return null;
    }

    public View getLogoView() {
        return null;
    }

    // main image
    @Override
    public ImageView getVideoView() {
        // The cover view is cast to ImageView like the logo; the ad logo and label views rank last
        // and are used only when no image getter is overridden.
        return first(getMainImageView(), getAdImageView(), getImageView(), getSecondaryImageView(), (ImageView) getCoverView(), getAdLogo(), getAdLabelView());
    }

    public ImageView getMainImageView() {
        return null;
    }

    public ImageView getAdImageView() {
        return null;
    }

    public ImageView getImageView() {
        return null;
    }

    public ImageView getSecondaryImageView() {
        return null;
    }

    public View getCoverView() {
        return null;
    }

    public ImageView getAdLogo() {
        return null;
    }

    public ImageView getAdLabelView() {
        return null;
    }

    // icon name
    public TextView getIconNameTextView() {
        return getIconNameView();
    }

    public TextView getIconNameView() {
        return null;
    }

    protected TextView getDiscountTagTextView() {
        return null;
    }

    // the group the button sits in for the shake effect
    @Nullable
    public ViewGroup getShakeGroup() {
        return null;
    }

    // render hook
    protected void createRender() {
        // This is the entry of a seven-step chain that ends in onReset; overriding any step
        // without calling the next stops the render from being replaced.
        initBannerRender();
    }

    protected void initBannerRender() {
        bindBannerRender();
    }

    protected void bindBannerRender() {
        initBanner();
    }

    protected void initBanner() {
        initRender();
    }

    protected void initRender() {
        bindRender();
    }

    protected void bindRender() {
        onReset();
    }

    protected void onReset() {
        // Builds a new render over getBannerContainer() on every bind, so the render from a
        // previous bind is dropped.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }
}
