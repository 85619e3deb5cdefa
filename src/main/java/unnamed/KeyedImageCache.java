/*
 * Wraps another MemoryCache so that storing a bitmap first evicts an existing key the comparator
 * treats as equal; reads, removals and clear go straight to the wrapped cache.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Collection;
import java.util.Comparator;

public class KeyedImageCache implements MemoryCache {
    private final MemoryCache delegate;

    private final Comparator<String> comparator;

    public KeyedImageCache(MemoryCache delegate, Comparator<String> comparator) {
        this.delegate = delegate;
        this.comparator = comparator;
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // Locks the wrapped cache so search, removal and insert happen together relative to other
        // puts; get, keys, remove and clear do not take this lock.
        synchronized (delegate) {
            String oldKey = null;
            for (String keyInCache: delegate.keys()) {
                // Only the first comparator-equal key is removed; e.g. if the new key and a cached
                // key compare to 0, that cached entry is dropped before the new one is stored.
                if (comparator.compare(key, keyInCache) == 0) {
                    oldKey = keyInCache;
                    break;
                }
            }
            if (oldKey != null) {
                delegate.remove(oldKey);
            }
            return delegate.put(key, value);
        }
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }

    @Override
    public void clear() {
        delegate.clear();
    }
}
