/*
 * Plain bean of four strings. WxBindManager reads all four for the bind request, and any field
 * left unset is passed on as null.
 */
package com.telmeno.core.base.wx;

/**
 * The WeChat user a sign-in answered: what binding it to the account sends.
 */
public class WxUserInfo {
    private String openId;
    private String accessToken;
    private String unionId;
    private String nickName;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
