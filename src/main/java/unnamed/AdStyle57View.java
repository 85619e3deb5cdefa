/*
 * Extends the default template with one line of app facts. Each setter stores its value in a fixed
 * slot (0 version, 1 developer, 2 privacy, 3 permissions) and then rebuilds the whole line, so the
 * setters may run in any order and repeating one replaces its slot.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * Banner style 57: the default template with the app's facts (version, developer, privacy and
 * permission pages) shown under the title.
 */
public class AdStyle57View extends DefaultNativeAd {
    private final String[] appInfo = new String[4];

    public AdStyle57View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Called from the base constructor before this class's fields exist, so it must only return
     * the constant layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_57;
    }

    /**
     * Joins the non-empty slots in slot order with " | " and skips null or empty ones, so version
     * "2.1" plus permissions "perm" gives "2.1 | perm". The layout must contain app_info.
     */
    private void setAppInfo(int index, String value) {
        appInfo[index] = value;
        StringBuilder text = new StringBuilder();
        for (String item : appInfo) {
            if (!TextUtils.isEmpty(item)) {
                text.append(text.length() > 0 ? " | " : "").append(item);
            }
        }
        ((TextView) rootView.findViewById(R.id.app_info)).setText(text);
    }

    public void setVersionName(String versionName) {
        setAppInfo(0, versionName);
    }

    public void setAuthorName(String authorName) {
        setAppInfo(1, authorName);
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        setAppInfo(2, privacyAgreement);
    }

    public void setPermissionsUrl(String permissionsUrl) {
        setAppInfo(3, permissionsUrl);
    }
}
