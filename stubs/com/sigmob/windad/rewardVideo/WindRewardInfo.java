// Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here.
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
    private final boolean reward;

    WindRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
