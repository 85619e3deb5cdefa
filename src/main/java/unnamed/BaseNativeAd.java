/*
 * Base for native ads wrapping an SDK ad object of type T: subclasses supply the content getters
 * and the view binding, while this class routes click, close, show and show-failure events to an
 * optional AdListener on the UI thread. registerView with a single view calls the single-view
 * doRegister at once, then after 200 ms on the main looper passes the same view as a one-element
 * list. The list form runs its doRegister only on its first call and clears pending posts, so a
 * list registration within those 200 ms cancels the deferred one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.ExtendedAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseNativeAd<T> implements NativeAdData<T> {
    protected T mNativeAdObj;
    protected java.util.List<String> mImageUrlList;
    @Nullable
    protected AdListener mAdListener;
    /**
     * Bound to the main looper; it only carries the delayed single-view registration, and the list
     * form of registerView clears everything on it.
     */
    protected Handler handler;
    protected static final String DEFAULT_BTN_TEXT = StringResolver.lookup("");
    protected NativeAdView render;

    public BaseNativeAd(T originalObj, @Nullable AdListener adListener) {
        mNativeAdObj = originalObj;
        setAdListener(adListener);
        handler = new Handler(Looper.getMainLooper());
        // Starts false so the first list registration goes through; nothing in this class sets it
        // back, so it stays true afterwards.
        registered = false;
    }

    private void dispatchAdClicked() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    private void dispatchAdClosed() {
        if (mAdListener != null) {
            mAdListener.onAdClosed();
        }
    }

    private void dispatchAdShowed() {
        if (mAdListener != null) {
            mAdListener.onAdShowed();
        }
    }

    @Nullable
    public AdListener getAdListener() {
        return mAdListener;
    }

    /**
     * View-tag id taken from the core resources; subclasses may override it to use another id.
     */
    protected int getRenderTagKey() {
        return R.id.tag_native_render;
    }

    public abstract String getSource();
    public abstract String getSourceType();
    public abstract String getTitle();
    public abstract String getBtnText();
    public abstract String getDescription();
    public abstract String getIconUrl();
    public abstract List<String> getImageUrlList();
    public abstract View getAdvancedView();
    public abstract boolean isIsApp();
    public abstract void unRegisterView();
    @DrawableRes
    public abstract int getAdTag();

    /**
     * This and the following optional extras return null by default; subclasses that have the data
     * override them.
     */
    protected ViewGroup getAdTagVG(ViewGroup adTagVG) {
        return null;
    }

    public String getAdTagUrl() {
        return null;
    }

    public String getDownloadUrl() {
        return null;
    }

    public String getPackageName() {
        return null;
    }

    public String getAdDiscountTag() {
        return null;
    }

    /**
     * Each notify method posts its dispatch through ThreadUtils.runInUIThread, and the dispatch
     * does nothing when no listener is set.
     */
    public void notifyAdClick() {
        ThreadUtils.runInUIThread(()->dispatchAdClicked(), false);
    }

    public void notifyAdClose() {
        ThreadUtils.runInUIThread(()->dispatchAdClosed(), false);
    }

    public void notifyAdShow() {
        ThreadUtils.runInUIThread(()->dispatchAdShowed(), false);
    }

    public void notifyAdShowFailed(ErrorInfo errorInfo) {
        ThreadUtils.runInUIThread(()->dispatchAdShowFailed(errorInfo), false);
    }

    public void setAdListener(AdListener adListener) {
        this.mAdListener = adListener;
    }

    /**
     * Both doRegister hooks are empty here; subclasses override them to attach the given views to
     * the ad.
     */
    protected void doRegister(@NonNull ViewGroup parent, @NonNull View clickableView) {
    }

    protected void doRegister(@NonNull ViewGroup parent, @NonNull List<View> clickableViewList) {
    }

    public void registerView(@NonNull ViewGroup parent, @NonNull View clickableView) {
        doRegister(parent, clickableView);
        // For one call both doRegister overloads can run: the single-view one now, and the list
        // one after 200 ms unless a list registration already happened or cancelled this post.
        handler.postDelayed(()-> registerSingleView(clickableView, parent), 200);
    }

    public void setRender(NativeAdView render) {
        this.render = render;
    }

    /**
     * Puts title, description, icon URL, image URL list and button text into one JSON object; a
     * JSONException stops filling and the fields put so far are returned.
     */
    public JSONObject toJSONData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringResolver.lookup(""), getTitle());
            jsonObject.put(StringResolver.lookup(""), getDescription());
            jsonObject.put(StringResolver.lookup(""), getIconUrl());
            jsonObject.put(StringResolver.lookup(""), getImageUrlList());
            jsonObject.put(StringResolver.lookup(""), getBtnText());
        } catch (JSONException e) {
        }
        return jsonObject;

    }

    /**
     * True once the list form of registerView has run doRegister; guards against registering the
     * views twice.
     */
    private boolean registered ;
    public void registerView(@NonNull ViewGroup parent,
                             @NonNull List<View> clickableViewList) {
        // Cancels every pending post on this handler, including a deferred single-view
        // registration not yet run.
        handler.removeCallbacksAndMessages(null);
        if (!registered) {
            registered = true;
            doRegister(parent, clickableViewList);
        } else {
            // A repeated registration is only logged as a warning and changes nothing.
            LogUtils.logw(null, StringResolver.lookup(""));
        }
    }

    private void dispatchAdShowFailed(ErrorInfo errorInfo) {
        if (mAdListener != null) {
            // An ExtendedAdListener receives the ErrorInfo; a plain AdListener only gets the
            // no-argument callback, so the error detail is lost.
            if (mAdListener instanceof ExtendedAdListener) {
                ((ExtendedAdListener) mAdListener).onAdShowFailed(errorInfo);
            } else {
                mAdListener.onAdShowFailed();
            }
        }
    }

    /**
     * Runs on the main looper 200 ms after the single-view registerView, wrapping the view in a
     * list for the guarded list form.
     */
    private void registerSingleView(View view, ViewGroup parent) {
        List<View> views = new ArrayList<>();
        views.add(view);
        registerView(parent, views);
        LogUtils.logw(null, StringResolver.lookup(""));
    }
}
