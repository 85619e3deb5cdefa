/*
 * Contract between native ad views and the code that fills them. The view exposes its root, layout
 * ID and slots; it takes the ad through bindNativeAd and the video play options through setters.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A native ad's view: its click view, slots and the ad bound into it.
 */
public interface NativeAdView {
    @NonNull
    View getRootView();

    int getLayoutId();

    TextView getActionButton();

    <T extends ViewGroup> T getAdContainer();

    ImageView getVideoView();

    ViewGroup getBannerContainer();

    void bindNativeAd(BaseNativeAd<?> nativeAd);

    View getCloseButton();

    void setAutoPlay(boolean autoPlay);

    void setLoop(boolean loop);

    void setMuted(boolean muted);

    TextView getTitleView();

    ImageView getAdTagView();

    TextView getDescriptionView();
}
