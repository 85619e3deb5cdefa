package com.telmeno.core.api;

import com.telmeno.core.login.dialogs.DialogCallback;

/**
 * 认证回调，同时接收对话框里用户协议、隐私政策的点击。
 */
public interface ProtocolClickListener extends AuthCallback, DialogCallback {
}
