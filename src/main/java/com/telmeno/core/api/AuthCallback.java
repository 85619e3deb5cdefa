package com.telmeno.core.api;

/**
 * 实名认证流程的回调，由 checkAndStart 交给防沉迷管理器。
 */
public interface AuthCallback {
}
