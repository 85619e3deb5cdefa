package unnamed;

public interface FeedAdView extends AdInfo2 {
}
