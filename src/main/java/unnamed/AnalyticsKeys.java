/*
 * Holds named string constants used as keys for events such as splash, hot start, login, join and
 * real-name steps; every field is public, static and not final, so any caller can reassign them.
 */
package unnamed;

public class AnalyticsKeys {
    public static String shumeng = "shumeng";
    public static String firstLoadEcpm = "first_load_ecpm";
    public static String firstPlayInfo = "first_play_info";
    public static String newPlayerSplash = "newPlayerSplash";
    public static String unityHotStart = "unity_hotStart";
    public static String unityWechatLogin = "unity_wechat_login";
    public static String unityAlipayLogin = "unity_alipay_login";
    public static String joinPrepare = "joinprepare";
    public static String position = "postion";
    public static String positionParam = "postionparm";
    public static String unityLoginProcess = "unity_loginProcess";
    public static String realName = "real_name";
}
