/*
 * One method, which takes the caller's context and the URL to test.
 */
package unnamed;

import android.content.Context;

/**
 * A link of the URL-handler chain: true when it handled the URL.
 */
public interface AppInstallChecker {
    boolean isInstalled(Context context, String url);
}
