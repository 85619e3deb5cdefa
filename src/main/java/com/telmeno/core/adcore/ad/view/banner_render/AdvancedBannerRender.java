/*
 * Fills a container with a native ad's media. render clears the container, then adds the
 * SDK-supplied view if the ad has one. Otherwise it adds an ImageView that Universal Image Loader
 * fills with the first image URL. The constructors choose a scale mode for that image or round the
 * container's corners.
 */
package com.telmeno.core.adcore.ad.view.banner_render;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.IntDef;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;

import java.util.List;

import unnamed.BaseNativeAd;
import unnamed.ViewUtils;

/**
 * Renders a native ad's media into a template's container: the SDK's own view when it has one,
 * else its first image.
 */
public class AdvancedBannerRender {

    /** 0 crops to fill the container, 1 stretches to it, 2 fits inside it. */
    @IntDef({0, 1, 2})
    public @interface ImageStyle {
    }

    /**
     * Indexed by imageStyle, so imageStyle must stay 0, 1 or 2. The default, 0, crops.
     */
    private static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_CENTER};
    private final ViewGroup container;
    private int imageStyle;

    public AdvancedBannerRender(ViewGroup container) {
        this.container = container;
    }

    public AdvancedBannerRender(ViewGroup container, boolean stretchImage) {
        this(container);
        imageStyle = stretchImage ? 1 : 0;
    }

    public AdvancedBannerRender(ViewGroup container, int cornerRadius) {
        this(container);
        if (container != null) {
            container.setClipToOutline(true);
            container.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline uses the view's size at the time Android asks for it, so the
                    // corners follow later size changes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
        }
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }

    public void render(BaseNativeAd<?> nativeAd) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        View advancedView = nativeAd.getAdvancedView();
        List<String> images = nativeAd.getImageUrlList();
        if (advancedView != null) {
            // Detached first because Android refuses to add a view that still has a parent.
            ViewUtils.removeFromParent(advancedView);
            container.addView(advancedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (images != null && !images.isEmpty()) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(SCALE_TYPES[imageStyle]);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Loading is asynchronous: the ImageView is already in place and shows the image when
            // it arrives. With neither a view nor images, the container stays empty.
            ImageLoader.getInstance().displayImage(images.get(0), imageView, ImageOptionUtils.getDefaultOption());
        }
    }
}
