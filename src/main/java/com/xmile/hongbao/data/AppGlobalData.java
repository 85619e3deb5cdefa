/*
 * Static, mutable fields shared across the app. Strings start empty and booleans false, so readers
 * see those values until something sets them; the login result starts null. Nothing here
 * synchronises writes.
 */
package com.xmile.hongbao.data;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;

/**
 * What the app learns at run time and the game's start-up data reads.
 */
public class AppGlobalData {
    public static String xmUserId = "";
    public static String xmDeviceId = "";
    public static String signatureD = "";
    public static String channelCode = "";
    public static boolean isNatureChannel = false;
    public static boolean isNewPlayer = false;
    public static String marketingPlatform = "";
    public static String versionName = "";
    public static String packageName = "";
    public static String OAID = "";
    public static WxUserLoginResult xmWXUserLoginResult;
}
