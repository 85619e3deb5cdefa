package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ForwardingExtractorInput;

/** Extractor input whose positions are reported relative to a start offset. */
final class OffsetExtractorInput extends ForwardingExtractorInput {

    private final long startOffset;

    public OffsetExtractorInput(ExtractorInput input, long startOffset) {
        super(input);
        com.google.android.exoplayer2.util.e.a(input.getPosition() >= startOffset);
        this.startOffset = startOffset;
    }

    @Override
    public long a() {
        return super.a() - this.startOffset;
    }

    @Override
    public long getPosition() {
        return super.getPosition() - this.startOffset;
    }

    @Override
    public long j() {
        return super.j() - this.startOffset;
    }
}
