package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataDecoder;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.util.Assertions;

import java.nio.ByteBuffer;

public abstract class AbstractMetadataDecoder implements MetadataDecoder {

  /** {@inheritDoc} Implementations need to override {@link #decodeMetadata(MetadataInputBuffer, ByteBuffer)}. */
  @Nullable
  @Override
  public final Metadata decode(MetadataInputBuffer inputBuffer) {
    ByteBuffer inputData = Assertions.checkNotNull(inputBuffer.data);
    Assertions.checkArgument(inputData.position() == 0 && inputData.hasArray() && inputData.arrayOffset() == 0);
    return inputBuffer.isEndOfStream() ? null : decodeMetadata(inputBuffer, inputData);
  }

  /**
   * @param inputBuffer the input buffer. Guaranteed <code>
   *     position == 0, hasArray() == true, arrayOffset() == 0</code>.
   * @param inputData the same object as <code>inputBuffer.data</code>
   * @return the decoded metadata or <code>null</code>
   */
  @Nullable
  protected abstract Metadata decodeMetadata(MetadataInputBuffer inputBuffer, ByteBuffer inputData);

}
