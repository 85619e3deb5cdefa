/*
 * Gives one shared instance, created on the first getInstance call. updateShareInfo keeps nothing
 * from its argument, and getShareContent always returns an empty string.
 */
package unnamed;

import com.xmile.hongbao.data.ShareInfoBean;

public class ShareManager {

    private static ShareManager instance = null;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void updateShareInfo(ShareInfoBean shareInfo) {
    }

    public String getShareContent() {
        return "";
    }
}
