/*
 * Wraps another NativeAdView so that its content sits inside a NativeAdContainer from the com.qq.e
 * ads library. The constructor puts the new container where the wrapped view's container was and
 * moves that container inside it. getAdContainer returns the new container; every other method
 * delegates to the wrapped view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class NativeAdContainerWrapper implements NativeAdView {
    protected final NativeAdContainer adContainer;
    protected final NativeAdView wrappedView;

    public NativeAdContainerWrapper(NativeAdView adView) {
        this.wrappedView = adView;
        ViewGroup rootViewGroup = adView.getAdContainer();
        adContainer = new NativeAdContainer(rootViewGroup.getContext());
        // When already attached, the original is removed first, because a view can have only one
        // parent. The wrapper then takes its child index and layout params, so the surrounding
        // layout keeps its order and sizing.
        if (rootViewGroup.getParent() != null) {
            ViewGroup vg = (ViewGroup) rootViewGroup.getParent();
            int index = vg.indexOfChild(rootViewGroup);
            vg.removeView(rootViewGroup);
            vg.addView(adContainer, index, rootViewGroup.getLayoutParams());
        }
        adContainer.addView(rootViewGroup);
    }

    @Override @NonNull
    public View getRootView() {
        // Still the wrapped view's root, not the new container.
        return wrappedView.getRootView();
    }

    @Override
    public int getLayoutId() {
        return wrappedView.getLayoutId();
    }

    @Override
    public TextView getActionButton() {
        return wrappedView.getActionButton();
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // Unchecked cast; a caller expecting anything other than NativeAdContainer or one of its
        // supertypes gets a ClassCastException at its own call site.
        return (T) adContainer;
    }

    @Override
    public ImageView getVideoView() {
        return wrappedView.getVideoView();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return wrappedView.getBannerContainer();
    }

    @Override
    public void bindNativeAd(BaseNativeAd<?> nativeAd) {
        wrappedView.bindNativeAd(nativeAd);
    }

    @Override
    public View getCloseButton() {
        return wrappedView.getCloseButton();
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        wrappedView.setAutoPlay(autoPlay);
    }

    @Override
    public void setLoop(boolean loop) {
        wrappedView.setLoop(loop);
    }

    @Override
    public void setMuted(boolean muted) {
        wrappedView.setMuted(muted);
    }

    @Override
    public TextView getTitleView() {
        return wrappedView.getTitleView();
    }

    @Override
    public ImageView getAdTagView() {
        return wrappedView.getAdTagView();
    }

    @Override
    public TextView getDescriptionView() {
        return wrappedView.getDescriptionView();
    }
}
