/*
 * Marker interface for feed ad views; it adds nothing to NativeAdView.
 */
package unnamed;

public interface FeedAdView extends NativeAdView {
}
