/*
 * Shared string keys for opening and configuring an embedded web page, keys for ad request data,
 * numeric tip codes and the names of JavaScript functions called on the page. Each string key is
 * set by StringResolver.lookup, so none is a compile-time constant. Reading one such key
 * initializes only its own nested interface, which then runs every lookup in that interface at
 * once.
 */
package com.telmeno.core.adcore.web;

import unnamed.StringResolver;

public interface IWebConsts {

    /**
     * Keys that a caller puts into a web page's launch parameters and that the page reads back.
     * Caller and reader must use the same constant, because the real string is only known after
     * lookup.
     */
    interface ParamsKey {
        String TITLE = StringResolver.lookup("");//标题
        String URL = StringResolver.lookup("");//url
        String WITHHEAD = StringResolver.lookup("");//带头部的url
        String USEPOST = StringResolver.lookup("");//使用post获取url
        String SHOW_TOOLBAR = StringResolver.lookup("");//是否显示工具栏
        
        String BACK_LAUNCH_PARAMS = StringResolver.lookup("");//自定义返回处理参数
        String TAKEOVER_BACK_PRESSED = StringResolver.lookup("");
        
        /**
         * 是否在onResume和onPause时向h5发送事件通知
         */
        String CALL_BACK_WHEN_RESUM_AND_PAUSE = StringResolver.lookup("");
        /**
         * 是否以全屏的形式显示
         */
        String IS_FULL_SCREEN = StringResolver.lookup("");
        /**
         * 限制是否显示网页标题
         */
        String SHOW_TITLE = StringResolver.lookup("");
        /**
         * 带入需要传入的post数据
         */
        String POST_DATA = StringResolver.lookup("");
        /**
         * 限制网页回退标识
         */
        String CONTROL_PAGE_BACK= StringResolver.lookup("");
        
        /**
         * 根据WebShareAction进行分享功能
         */
        String SHARE_ACTION = StringResolver.lookup("");
        /**
         * 注入js函数使用uri
         */
        String INJECT_JS = StringResolver.lookup("");
        /**
         * 注入js接口定义类, InjectJSInterface
         */
        String INJECT_JSInterface = StringResolver.lookup("");

        String IS_SHOW_PROGRESS_BAR = StringResolver.lookup("");
        /**
         * 当登录成功时，是否刷新页面
         */
        String WHEN_LOGIN_RELOAD_PAGE = StringResolver.lookup("");
        /**
         * 页面样式
         */
        String STYLE = StringResolver.lookup("");

        /**
         * 打开H5页会传入的额外参数
         */
        String EXTRA_PARAM = StringResolver.lookup("");
        /**
         * H5页启动的入口
         */
        String START_FROM = StringResolver.lookup("");
        /**
         * 广告Id
         */
        String AD_ID = StringResolver.lookup("");

        /**
         * The appearance keys below cover the action bar color, its title color, and light
         * variants of the back icon and the status bar.
         */
        String ACTIONBAR_COLOR = StringResolver.lookup("");

        String ACTIONBAR_TITLE_COLOR = StringResolver.lookup("");

        String BACK_ICON_LIGHT = StringResolver.lookup("");

        String STATUS_BAR_LIGHT = StringResolver.lookup("");
    }
    
    /**
     * Keys for the URL head, the data payload and the ad head entries. They are kept apart from
     * the launch parameters above.
     */
    interface Key {
        /**
         * url头
         */
        String KEY_PHEAD = StringResolver.lookup("");
        /**
         * 数据
         */
        String KEY_DATA = StringResolver.lookup("");

        /**
         * ad 的头部信息
         */
        String KEY_AD_HEAD = StringResolver.lookup("");
    }

    /**
     * These codes are plain int literals and so are compile-time constants, which Java copies into
     * each class that uses them. Changing a value means recompiling every such class. Show and
     * hide come in pairs: 1 and 2 for the energy countdown tip, 3 and 4 for its close tip.
     */
    interface TipType {
        int SHOW_ENERGY_COUNTDOWN_TIP = 1;
        int HIDE_ENERGY_COUNTDOWN_TIP = 2;
        int SHOW_ENERGY_COUNTDOWN_CLOSE_TIP = 3;
        int HIDE_ENERGY_COUNTDOWN_CLOSE_TIP = 4;
    }
    
    /**
     * Names of the JavaScript functions that the native side invokes on the loaded page. They
     * cover data fetch, refresh, the back key, messages, resume and pause, and ad events.
     */
    interface JS {
        /**
         * JS: 获取当前页H5数据
         */
        String METHOD_GET_H5_DATA = StringResolver.lookup("");
        /**
         * JS: 执行刷新
         */
        String METHOD_REFRESH = StringResolver.lookup("");
        /**
         * JS: 按下返回键
         */
        String METHOD_ON_BACKPRESSED = StringResolver.lookup("");

        /**
         * JS: 通知H5消息到来
         */
        String METHOD_ON_NOTIFY_WEB_MESSAGE = StringResolver.lookup("");

        /**
         * JS: on resume
         */
        String METHOD_ON_RESUME = StringResolver.lookup("");
        /**
         * JS: on pause
         */
        String METHOD_ON_PAUSE = StringResolver.lookup("");

        /**
         * JS: 把一些事件交给H5处理
         */
        String METHOD_HANDLE_EVENT = StringResolver.lookup("");
        // 关闭广告
        String METHOD_CLOSEAD = StringResolver.lookup("");

        /**
         * JS: 广告SDK监听
         */
        String METHOD_SDK_AD_LISTENER = StringResolver.lookup("");
        /**
         * JS: 广告监听View
         */
        String METHOD_AD_VIEW_LISTENER = StringResolver.lookup("");
    }
}
