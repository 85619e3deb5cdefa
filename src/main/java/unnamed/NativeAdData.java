/*
 * Empty generic marker interface for native ad data, typed by T.
 */
package unnamed;

public interface NativeAdData<T> {
}
