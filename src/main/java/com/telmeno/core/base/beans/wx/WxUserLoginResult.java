/*
 * Mutable bean for the account returned by login. It holds user and device ids, binding flags, two
 * timestamps, and the city and IP. Getter and setter names follow the JavaBean pattern, with an
 * is-prefix for the booleans, which reflection-based JSON mapping relies on to match properties.
 */
package com.telmeno.core.base.beans.wx;

/**
 * The account that the login server answers (parsed with fastjson, cached between starts).
 */
public class WxUserLoginResult {
    private String userId;
    private String deviceId;
    private String aliUserId;
    /**
     * Primitive booleans default to false, so a flag the server leaves out reads as not bound.
     */
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    /**
     * Primitive longs default to 0 when absent. Nothing in this code fixes their unit.
     */
    private long ctime;
    private long currentTimeStamp;
    /**
     * Plain strings that stay null when absent.
     */
    private String currentCity;
    private String currentIp;

    /**
     * NetServerUtils.getPheadJson puts this id into the common request header whenever the user
     * service holds an account bean.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }
}
