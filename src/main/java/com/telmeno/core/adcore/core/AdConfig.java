/*
 * Holds the app's settings: prdId, the debug flag, oaid, channel, third-party network app ids and
 * feature switches. The constructor fixes debug and prdId, setters fill some of the rest, and
 * getters return what was stored.
 */
package com.telmeno.core.adcore.core;

/**
 * The SDK's settings, given by the app at start; {@link AdCore#getParams()} and {@link AdCore#getConfig()} answer it.
 */
public class AdConfig {
    /**
     * Final, so debug and prdId cannot change after the app passes them in.
     */
    private final boolean debug;
    private final String prdId;
    private String oaid;
    private String oaidParam;
    private String channel;
    private String extraParam;
    private String baiduAppSid = "";
    private String gdtAppId;
    private String sigmobAppId;
    private String sigmobAppKey;
    private Class<?> executorClass;
    private boolean saveLocalLog;
    /**
     * Defaults to true, so anti-addiction stays on unless changed.
     */
    private boolean antiAddictionEnabled = true;

    public AdConfig(boolean debug, String prdId) {
        this.debug = debug;
        this.prdId = prdId;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * Can be replaced after construction; AdCore.setOaid writes through here into the shared
     * instance.
     */
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaidParam() {
        return oaidParam;
    }

    public String getChannel() {
        return channel;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getBaiduAppSid() {
        return baiduAppSid;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getSigmobAppId() {
        return sigmobAppId;
    }

    /** Sigmob 的应用 id 与 16 位 appKey */
    public void setSigmobApp(String sigmobAppId, String sigmobAppKey) {
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    public Class<?> getExecutorClass() {
        return executorClass;
    }

    public boolean isSaveLocalLog() {
        return saveLocalLog;
    }

    public boolean isAntiAddictionEnabled() {
        return antiAddictionEnabled;
    }
}
