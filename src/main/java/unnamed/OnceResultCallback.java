/*
 * Wraps a ResultCallback so that only the first onResult call is forwarded, even when calls race
 * across threads; later results are dropped.
 */
package unnamed;

import com.telmeno.core.adcore.core.ResultCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class OnceResultCallback<T> implements ResultCallback<T> {
    private final AtomicBoolean delivered;
    private final ResultCallback<T> delegate;

    public OnceResultCallback(ResultCallback<T> delegate){
        this.delegate = delegate;
        delivered = new AtomicBoolean(false);
    }
    @Override
    public void onResult(T result) {
        // compareAndSet switches false to true atomically, so exactly one call wins; with a null
        // delegate, that call still uses up the single delivery.
        if (delivered.compareAndSet(false, true)) {
            if (delegate != null) {
                delegate.onResult(result);
            }
        }
    }
}
