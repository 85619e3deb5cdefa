/*
 * Loads a chunk's whole byte range as one sample on one track. load opens the data source at the
 * saved position, copies every byte to the track output, then writes one metadata record at the
 * chunk start time that covers all the bytes. loadPosition keeps the byte count between calls, so
 * a repeated load after an IOException resumes from where the last one stopped. loadFinished is
 * set only after reading reaches end of input.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.chunk.BaseMediaChunk;
import com.google.android.exoplayer2.source.chunk.BaseMediaChunkOutput;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ProgressiveChunkLoader extends BaseMediaChunk {

    private long loadPosition;

    private boolean loadFinished;
    private final int trackType;

    private final Format sampleFormat;

    public ProgressiveChunkLoader(
            DataSource dataSource,
            DataSpec dataSpec,
            Format trackFormat,
            int trackSelectionReason,
            @Nullable Object trackSelectionData,
            long startTimeUs,
            long endTimeUs,
            long chunkIndex,
            int trackType,
            Format sampleFormat) {
        super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData,
                startTimeUs, endTimeUs, C.TIME_UNSET, C.TIME_UNSET, chunkIndex);
        this.trackType = trackType;
        this.sampleFormat = sampleFormat;
    }

    @Override
    public void cancelLoad() {

    }

    @Override
    public boolean isLoadCompleted() {
        return loadFinished;
    }

    @Override
    public void load() throws IOException {
        BaseMediaChunkOutput chunkOutput = getOutput();
        chunkOutput.setSampleOffsetUs(0);
        // Uses track id 0 with the given type, and sets the sample format before any data is
        // written.
        TrackOutput output = chunkOutput.track(0, trackType);
        output.format(sampleFormat);
        try {
            DataSpec loadDataSpec = dataSpec.subrange(loadPosition);
            long length = dataSource.open(loadDataSpec);
            // open returns the length from loadPosition onward. Adding loadPosition turns it into
            // the end position that DefaultExtractorInput expects, since that input counts from
            // loadPosition. An unknown length stays unset.
            if (length != C.LENGTH_UNSET) {
                length += loadPosition;
            }
            DefaultExtractorInput input =
                    new DefaultExtractorInput(dataSource, loadPosition, length);
            for (int bytesRead = 0; bytesRead != C.RESULT_END_OF_INPUT;
                    bytesRead = output.sampleData(input, Integer.MAX_VALUE, true)) {
                loadPosition += bytesRead;
            }
            // The total byte count, cast to int, becomes the sample size. The sample is marked
            // with flag 1, the key-frame flag, at startTimeUs.
            int sampleSize = (int) loadPosition;
            output.sampleMetadata(startTimeUs, 1, sampleSize, 0, null);
        } finally {
            DataSourceUtil.closeQuietly(dataSource);
        }
        loadFinished = true;
    }
}
