/*
 * Default metadata-entry behavior: populateMediaMetadata adds nothing to the builder, and both
 * wrapped-metadata getters return null, meaning the entry carries no wrapped format or bytes.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataEntryDefaults {

  public static void populateMediaMetadata(Metadata.Entry metadataEntry, MediaMetadata.Builder builder) {}

  @Nullable
  public static Format getWrappedMetadataFormat(Metadata.Entry metadataEntry) {
    return null;
  }

  @Nullable
  public static byte[] getWrappedMetadataBytes(Metadata.Entry metadataEntry) {
    return null;
  }
}
