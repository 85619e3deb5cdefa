/*
 * Fans each ad event out to an optional main listener first and then to every non-null entry of a
 * listener list, in that order. A null main listener or a null list is tolerated. Events that only
 * ExtendedAdListener declares (extra reward, reward-verify failure, show failure with details)
 * reach only listeners that implement that interface, and plain AdListener instances skip them.
 * Both show-failure entry points end in the ErrorInfo overload, which gives extended listeners the
 * detailed call and then the plain call. The main listener can be replaced at any time, and the
 * list reference given to the constructor is kept and read at each dispatch.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.ExtendedAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

import java.util.List;

/**
 * 广告事件分发
 * 广告事件有多个监听者，其中一个为主listener
 */
public class AdCallbackDispatcher implements ExtendedAdListener {
    /**
     * Receives every event before the list entries; when null, only the list is notified.
     */
    private AdListener mainListener;
    /**
     * Iterated in list order on every event; a null list or null entries are skipped rather than
     * causing a failure.
     */
    private final List<AdListener> listeners;

    public AdCallbackDispatcher(AdListener mainListener, List<AdListener> listeners) {
        this.mainListener = mainListener;
        this.listeners = listeners;
    }

    /**
     * Affects only events dispatched after the call; passing null silences the main slot while
     * list entries keep receiving events.
     */
    public void setMainListener(AdListener listener) {
        this.mainListener = listener;
    }


    @Override
    public void onAdClicked() {
        if (mainListener != null) mainListener.onAdClicked();
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) listener.onAdClicked();
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (mainListener != null) mainListener.onAdClosed();
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) listener.onAdClosed();
            }
        }

    }

    /**
     * Delivered only to listeners that are ExtendedAdListener instances; the others get no call at
     * all, not even a fallback.
     */
    @Override
    public void onAdExtraReward(ExtraRewardInfo reward) {
        if (mainListener != null) {
            if (mainListener instanceof ExtendedAdListener)
                ((ExtendedAdListener) mainListener).onAdExtraReward(reward);
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) {
                    if (listener instanceof ExtendedAdListener)
                        ((ExtendedAdListener) listener).onAdExtraReward(reward);
                }
            }
        }
    }

    @Override
    public void onAdFailed(String errorMessage) {
        if (mainListener != null) mainListener.onAdFailed(errorMessage);
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) listener.onAdFailed(errorMessage);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (mainListener != null) mainListener.onAdLoaded();
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) listener.onAdLoaded();
            }
        }
    }

    /**
     * Wraps the failure that has no details in an ErrorInfo with code -500 and delegates, so both
     * overloads share one delivery path.
     */
    @Override
    public void onAdShowFailed() {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode(-500);
        errorInfo.setMessage("");
        onAdShowFailed(errorInfo);
    }

    @Override
    public void onAdShowed() {
        if (mainListener != null) mainListener.onAdShowed();
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) listener.onAdShowed();
            }
        }
    }

    @Override
    public void onRewardFinish() {
        if (mainListener != null) mainListener.onRewardFinish();
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) listener.onRewardFinish();
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        if (mainListener != null) mainListener.onSkippedVideo();
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) listener.onSkippedVideo();
            }
        }
    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
        if (mainListener != null) {
            if (mainListener instanceof ExtendedAdListener)
                ((ExtendedAdListener) mainListener).onStimulateFail(errorInfo);
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) {
                    if (listener instanceof ExtendedAdListener)
                        ((ExtendedAdListener) listener).onStimulateFail(errorInfo);
                }
            }
        }
    }

    @Override
    public void onStimulateSuccess() {
        if (mainListener != null) mainListener.onStimulateSuccess();
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) listener.onStimulateSuccess();
            }
        }

    }

    @Override
    public void onVideoFinish() {
        if (mainListener != null) mainListener.onVideoFinish();
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) listener.onVideoFinish();
            }
        }

    }

    /**
     * Each extended listener gets this detailed call first and then the plain onAdShowFailed(), so
     * it is notified twice per failure; a plain AdListener gets only the plain call. For example,
     * a failure raised through the no-argument overload reaches an extended main listener as
     * onAdShowFailed(info with code -500) followed by onAdShowFailed().
     */
    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        if (mainListener != null) {
            if (mainListener instanceof ExtendedAdListener) ((ExtendedAdListener) mainListener).onAdShowFailed(errorInfo);
            mainListener.onAdShowFailed();
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) {
                    if (listener instanceof ExtendedAdListener) ((ExtendedAdListener) listener).onAdShowFailed(errorInfo);
                    listener.onAdShowFailed();
                }
            }
        }
    }
}
