// Stand-in for the GDT ad SDK (com.qq.e), which can't be had here: the app facts a download ad must show.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    private final String posId;

    NativeUnifiedADAppMiitInfo(String posId) {
        this.posId = posId;
    }

    public String getVersionName() {
        return "1.0";
    }

    public String getAuthorName() {
        return "developer of " + posId;
    }

    public String getPrivacyAgreement() {
        return "https://example.com/privacy";
    }

    public String getPermissionsUrl() {
        return "https://example.com/permissions";
    }
}
