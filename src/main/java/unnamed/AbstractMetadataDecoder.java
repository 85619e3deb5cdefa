package unnamed;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public abstract class AbstractMetadataDecoder implements MetadataDecoder {

  /** {@inheritDoc} Implementations need to override {@link #decodeMetadata(DecoderInput, ByteBuffer)}. */
  @Nullable
  @Override
  public final ExoMetadataSource decode(DecoderInput inputBuffer) {
    ByteBuffer inputData = com.google.android.exoplayer2.util.e.e(inputBuffer.data);
    com.google.android.exoplayer2.util.e.a(inputData.position() == 0 && inputData.hasArray() && inputData.arrayOffset() == 0);
    return inputBuffer.isEndOfStream() ? null : decodeMetadata(inputBuffer, inputData);
  }

  /**
   * @param inputBuffer the input buffer. Guaranteed <code>
   *     position == 0, hasArray() == true, arrayOffset() == 0</code>.
   * @param inputData the same object as <code>inputBuffer.data</code>
   * @return the decoded metadata or <code>null</code>
   */
  @Nullable
  protected abstract ExoMetadataSource decodeMetadata(DecoderInput inputBuffer, ByteBuffer inputData);

}
