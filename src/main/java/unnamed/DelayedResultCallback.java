/*
 * Delivers a fallback result to the delegate if none comes in time. The constructor schedules the
 * given result on the UI thread after delayMillis. A direct onResult call removes that pending
 * task before forwarding, so the fallback does not fire after it. When the fallback fires, it goes
 * through onResult too and then runs the optional completion callback.
 */
package unnamed;

import com.telmeno.core.adcore.core.ResultCallback;
import com.telmeno.core.base.utils.thread.ThreadUtils;

public class DelayedResultCallback<T> implements ResultCallback<T> {

    private final ResultCallback<T> delegate;
    private Runnable completionCallback;
    private final Runnable delayedTask;

    public DelayedResultCallback(ResultCallback<T> callback, int delayMillis, T result) {
        this.delegate = callback;
        this.delayedTask = () -> {
            notifyDelayedResult(result);
        };
        ThreadUtils.runInUIThreadDelayed(this.delayedTask, delayMillis);
    }

    private void notifyDelayedResult(Object res) {
        onResult((T) res);
        // The completion runnable runs only on the fallback path, not when onResult is called
        // directly.
        if (completionCallback != null) {
            completionCallback.run();
        }
    }

    public void setCompletionCallback(Runnable runnable) {
        this.completionCallback = runnable;
    }

    @Override
    public void onResult(T result) {
        ThreadUtils.removeFromUiThread(this.delayedTask);
        if (this.delegate != null) {
            this.delegate.onResult(result);
        }
    }
}
