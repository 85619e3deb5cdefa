/*
 * Extends the click-to-close view with a countdown. Binding goes through setAdInfo, which binds
 * the parent view, builds the countdown binder through the hook chain and starts SplashCountdown
 * with it. The binder field is written by the hook and read by the start call.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.CountdownTextBinder;
import com.telmeno.core.TextBinder;

/**
 * An interaction (popup) template: binds like the banner templates, then runs a countdown into
 * its countdown text through the binder its countdown hook sets (one hook under three names).
 */
public abstract class AdViewHolder extends ClickCloseAdView implements FeedAdView {
    private TextBinder countdownBinder;

    public AdViewHolder(Context context, ViewGroup container) {
        super(context, container);
    }

    public void setCountdownBinder(TextBinder binder) {
        this.countdownBinder = binder;
    }

    protected void initCountdown() {
        startCountdown();
    }

    protected void startCountdown() {
        setupCountdown();
    }

    /**
     * The default binder wraps getCountdownTextView(), which stays null unless a subclass
     * overrides it or getCountdownText.
     */
    protected void setupCountdown() {
        setCountdownBinder(new CountdownTextBinder(getCountdownTextView()));
    }

    // the template's style number (each template answers it under one of these names)
    protected int getStyleType() {
        return 0;
    }

    protected int getCountdownMode() {
        return 0;
    }

    protected int getViewType() {
        return 0;
    }

    protected int getCloseMode() {
        return 0;
    }

    public TextView getCountdownTextView() {
        return getCountdownText();
    }

    public TextView getCountdownText() {
        return null;
    }

    @Override
    public void bind(BaseNativeAd<?> nativeAd) {
        setAdInfo(nativeAd);
    }

    public void setAdInfo(BaseNativeAd<?> nativeAd) {
        // This calls super.bind rather than bind, because this class's bind routes back here and
        // would recurse.
        super.bind(nativeAd);
        initCountdown();
        // This runs after initCountdown so that it receives the binder created for this bind. If a
        // hook is overridden without setting a binder, the previous or a null binder is passed
        // instead.
        SplashCountdown.start(countdownBinder);
    }
}
