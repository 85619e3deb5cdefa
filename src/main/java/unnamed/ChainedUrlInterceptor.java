/*
 * One link in a chain of AppInstallChecker objects. isInstalled returns true when canIntercept
 * accepts the context and URL; otherwise it defers to the next checker, and returns false at the
 * end of the chain.
 */
package unnamed;

import android.content.Context;

public abstract class ChainedUrlInterceptor implements AppInstallChecker {
    protected AppInstallChecker next;

    public abstract boolean canIntercept(Context context, String url);

    @Override
    public boolean isInstalled(Context context, String url) {
        if (canIntercept(context, url)) {
            return true;
        } else if (next != null) {
            return next.isInstalled(context, url);
        } else {
            return false;
        }
    }

    public void setNext(AppInstallChecker next) {
        this.next = next;
    }
}
