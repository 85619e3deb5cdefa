/*
 * Base for ad views that have a close control. bind makes the extra view visible and routes its
 * click to a handler. The handler detaches the ad's root view and then tells the ad's listener the
 * ad was closed. When the root's parent is one of four container classes matched by exact class
 * name, that parent is detached too.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 有关闭按钮的广告
 */
public abstract class ClickCloseAdView extends BaseAdView {

    public ClickCloseAdView(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    private void onCloseClicked(BaseNativeAd<?> ad, View view) {
        ViewGroup container = (ViewGroup) rootView.getParent();
        if (container != null) {
            try {
                String className = container.getClass().getName();
                if (StringResolver.lookup("").equals(className)
                        || StringResolver.lookup("").equals(className)
                        || StringResolver.lookup("").equals(className)
                        || StringResolver.lookup("").equals(className)) {
                    ViewUtils.removeFromParent(container);
                }
            } catch (Exception e) {
            }
        }
        // Errors while removing views are swallowed, so the onAdClosed callback below still fires.
        try {
            ViewUtils.removeFromParent(rootView);
        } catch (Exception e) {
        }
        com.telmeno.core.adcore.core.AdListener adListener = ad.getAdListener();
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    @Override
    public void bind(BaseNativeAd<?> ad) {
        super.bind(ad);
        View close = getExtraView();
        // If a subclass returns null from getExtraView, the ad still binds but gets no close
        // control.
        if (ad != null && close != null) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(view -> onCloseClicked(ad, view));
        }
    }
}
