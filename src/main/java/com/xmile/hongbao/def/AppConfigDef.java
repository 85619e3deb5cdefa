/*
 * Build settings held as public static fields, so any code can read or change them at run time.
 * configUrl is computed once from gameServerUrl when the class loads, so a later change to
 * gameServerUrl does not change it.
 */
package com.xmile.hongbao.def;

/**
 * The game's build settings. Server addresses point at this machine.
 */
public class AppConfigDef {
    public static boolean debug = true;
    public static String gameId = "1001";
    public static String gameName = "hongbao";
    public static String hotUpdateUrl = "http://127.0.0.1:8080/hotupdate/";
    public static String gameServerUrl = "http://127.0.0.1:8080/";
    /** the game's remote config (Real_Name, DaDian_Point, ...) */
    public static String configUrl = gameServerUrl + "config";
    /** channel code used instead of the real one when not empty */
    public static String channeldebug = "";
    /** 0: the real channel decides, 1: force a paid channel, 2: force the natural channel */
    public static int naturedebug = 0;
}
