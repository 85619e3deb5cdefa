package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

public final class Mp4MetadataHelper {

  public static void populateMediaMetadata(Metadata.Entry metadataEntry, MediaMetadata.Builder builder) {}

  @Nullable
  public static Format getDrmInitData(Metadata.Entry metadataEntry) {
    return null;
  }

  @Nullable
  public static byte[] getArtworkData(Metadata.Entry metadataEntry) {
    return null;
  }
}
