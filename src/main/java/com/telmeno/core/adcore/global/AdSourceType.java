/*
 * The ad formats: splash, reward video, full-screen video, feed and interaction.
 */
package com.telmeno.core.adcore.global;

/**
 * 广告形式
 */
public enum AdSourceType {
    SPLASH,
    REWARD_VIDEO,
    FULL_VIDEO,
    FEED,
    INTERACTION
}
