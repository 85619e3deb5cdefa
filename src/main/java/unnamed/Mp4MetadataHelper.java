package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaMetadata;

public final class Mp4MetadataHelper {

  public static void populateMediaMetadata(MetadataList.MetadataEntry metadataEntry, MediaMetadata.b builder) {}

  @Nullable
  public static com.google.android.exoplayer2.d2 getDrmInitData(MetadataList.MetadataEntry metadataEntry) {
    return null;
  }

  @Nullable
  public static byte[] getArtworkData(MetadataList.MetadataEntry metadataEntry) {
    return null;
  }
}
