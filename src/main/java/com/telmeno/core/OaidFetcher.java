/*
 * Fetches the device OAID through the Main SDK, guarded by a 3-second timeout. `fetchOaid` arms
 * the timeout on the main looper, initialises and configures the SDK, then requests the id on a
 * worker thread after 200 ms. The listener cancels the timeout and reports either a valid id or
 * error -1. The timeout reports 500 and clears the callback, so a result arriving later is
 * dropped. The callback is shared state between the main-thread timeout and the SDK listener.
 */
package com.telmeno.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import unnamed.StringResolver;

public class OaidFetcher {
    private Handler timeoutHandler;
    private Runnable timeoutTask;
    private  OaidCallback callback;

    public OaidFetcher(OaidCallback cb) {
        callback = cb;
    }

    private void onTimeout() {
        if (null == callback) {
            return;
        }
        // The error code 500 signals a timeout.
        callback.OnError(500);
        LogUtils.loge(null,StringResolver.lookup(""));
        // disable callback, if timeout
        callback = null;
    }

    public void fetchOaid(Context context, String shumengAppID) {
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutTask = this::onTimeout;
        // The 3000 ms count starts now, so it includes the 200 ms delay and the SDK request.
        timeoutHandler.postDelayed(timeoutTask, 3 * 1000);
        Main.init(context, shumengAppID);
        Main.setConfig(StringResolver.lookup(""), StringResolver.lookup(""));
        Main.setConfig(StringResolver.lookup(""), StringResolver.lookup(""));
        ThreadUtils.runInGlobalWorkThreadDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        Main.getOpenAnmsID(context, new Listener() {
                            @Override
                            public void handler(String oaid) {
                                // The fields are cleared on the first listener call, so later
                                // calls skip the cancellation.
                                if (null != timeoutHandler) {
                                    timeoutHandler.removeCallbacks(timeoutTask);
                                    timeoutTask = null;
                                    timeoutHandler = null;
                                }
                                // An empty id, or one equal to any of three resolved strings, is
                                // treated as unavailable and reported as -1.
                                if (TextUtils.isEmpty(oaid) || StringResolver.lookup("").equals(oaid) || StringResolver.lookup("").equals(oaid)
                                        || StringResolver.lookup("").equals(oaid)) {
                                    LogUtils.loge(null, StringResolver.lookup("") + oaid);
                                    // The callback is null here if the timeout already fired.
                                    if (callback != null) {
                                        callback.OnError(-1);
                                    }
                                } else {
                                    LogUtils.loge(null,StringResolver.lookup("") + oaid);
                                    if (callback != null) {
                                        callback.OnOAIDAvalid(oaid);
                                    }
                                }
                            }
                        });

                    }
                }, 200);
    }

    /**
     * cal back for the oaid
     */
    public interface OaidCallback {
        /**
         * 当获取到OAID可用时，会发送此回调
         *
         * @param oaid 在这里返回参数
         */
        void OnOAIDAvalid(@NonNull String oaid);

        /**
         * 既然没有获取到OAID，就返回一个错误吧
         *
         * @param error 错误代码
         */
        void OnError(int error);
    }
}
