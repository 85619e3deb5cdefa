/*
 * Wraps an ExtractorInput and subtracts a fixed start offset from its position, peek position and
 * length, so the wrapped stream appears to begin at that offset.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ForwardingExtractorInput;
import com.google.android.exoplayer2.util.Assertions;

/** Extractor input whose positions are reported relative to a start offset. */
final class OffsetExtractorInput extends ForwardingExtractorInput {

    private final long startOffset;

    public OffsetExtractorInput(ExtractorInput input, long startOffset) {
        super(input);
        // The wrapped input must already be at or past the offset. For example, an input at 100
        // with an offset of 40 reports position 60.
        Assertions.checkArgument(input.getPosition() >= startOffset);
        this.startOffset = startOffset;
    }

    @Override
    public long getPeekPosition() {
        return super.getPeekPosition() - this.startOffset;
    }

    @Override
    public long getPosition() {
        return super.getPosition() - this.startOffset;
    }

    @Override
    public long getLength() {
        return super.getLength() - this.startOffset;
    }
}
