/*
 * Holds the result of a game account login: a device id, an adult flag stored as an int, a
 * juvenile play-time limit in hours and a token, each with a getter and a setter.
 */
package com.telmeno.core.net.decode;

import androidx.annotation.NonNull;

import unnamed.StringResolver;

public class GameAccountLoginResponse {
    private String deviceId;
    private int isAdult;
    private float juvenilesPlayGameMaxHour;
    private String token;

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * True only when isAdult is exactly 1; 0 and every other value read as not adult.
     */
    public boolean getIsAdult() {
        return isAdult == 1;
    }

    public float getJuvenilesPlayGameMaxHour() {
        return juvenilesPlayGameMaxHour;
    }

    public String getToken() {
        return token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public void setJuvenilesPlayGameMaxHour(float juvenilesPlayGameMaxHour) {
        this.juvenilesPlayGameMaxHour = juvenilesPlayGameMaxHour;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public String toString() {
        // Joins the class name and labels from StringResolver with deviceId, the hour limit and
        // the token; isAdult is left out.
        return GameAccountLoginResponse.class.getSimpleName() + StringResolver.lookup("")
                + deviceId + StringResolver.lookup("")
                + juvenilesPlayGameMaxHour + StringResolver.lookup("")
                + token;
    }
}
