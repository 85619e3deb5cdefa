/*
 * Declares how samples are fed in: seeking, consuming a sample from a byte array, reading sample
 * data from an extractor input, and finishing a sample.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

public interface SampleConsumer {
    public void seek(long offset, long timeUs);
    public void consumeSample(ParsableByteArray data, long timeUs, int sampleSize, boolean outputSample) throws ParserException;
    public void readSampleData(ExtractorInput input, int length);
    public void finishSample(long timeUs, int sampleSize);
}
