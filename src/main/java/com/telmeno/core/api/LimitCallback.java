/*
 * Callback whose one method, onLimit, takes no arguments and returns nothing.
 */
package com.telmeno.core.api;

/**
 * 防沉迷限制触发时执行的动作（默认退出应用）。
 */
public interface LimitCallback {
    void onLimit();
}
