// Stand-in for the GDT ad SDK (com.qq.e), which can't be had here.
package com.qq.e.ads.rewardvideo;

public interface RewardVideoADListener {
}
