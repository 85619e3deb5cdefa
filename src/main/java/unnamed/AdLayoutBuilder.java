/*
 * Declares a chained builder for an ad layout: each setter returns the builder, and getLayout
 * hands back the finished, never-null view group.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public interface AdLayoutBuilder {

    AdLayoutBuilder setAutoPlay(boolean autoPlay);

    AdLayoutBuilder setMuted(boolean muted);

    AdLayoutBuilder setRatio(@FloatRange(from = 1, to = 10) float ratio);

    @NonNull
    ViewGroup getLayout();
}
