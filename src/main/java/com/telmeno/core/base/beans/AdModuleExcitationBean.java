/*
 * Data holder. Lombok's @Data generates the getters, setters, equals, hashCode and toString for
 * every field, so none are written by hand.
 */
package com.telmeno.core.base.beans;

import lombok.Data;

/**
 * A module's reward summary for the reward dialogs.
 */
@Data
public class AdModuleExcitationBean {
    private String moduleName;
    private String textLine1;
    private String textLine2;
    private int userCoin;
    private int totalAward;
    private String quitBannerImgUrl;
    private String quitBannerImgName;
    private String recommendProtocol;
    private String recommendModuleName;
    private String recommendModuleBanner;
}
