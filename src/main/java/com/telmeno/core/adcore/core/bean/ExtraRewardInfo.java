package com.telmeno.core.adcore.core.bean;

/**
 * 额外奖励（如快手激励视频的额外奖励）
 */
public class ExtraRewardInfo {
}
