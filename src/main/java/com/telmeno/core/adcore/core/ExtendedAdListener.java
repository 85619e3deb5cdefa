/*
 * Adds to AdListener the callbacks that carry detail: extra-reward info, and an ErrorInfo for
 * reward and show failures.
 */
package com.telmeno.core.adcore.core;

import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

/**
 * 带额外奖励、激励失败和展示失败原因的广告回调
 */
public interface ExtendedAdListener extends AdListener {
    void onAdExtraReward(ExtraRewardInfo info);

    void onStimulateFail(ErrorInfo errorInfo);

    /**
     * Overloads the parameterless onAdShowFailed inherited from AdListener, so implementers must
     * provide both signatures.
     */
    void onAdShowFailed(ErrorInfo errorInfo);
}
