package unnamed;

import com.google.android.exoplayer2.ParserException;

public interface SampleConsumer {
    public void seek(long offset, long timeUs);
    public void consumeSample(com.google.android.exoplayer2.util.z data, long timeUs, int sampleSize, boolean outputSample) throws ParserException;
    public void readSampleData(com.google.android.exoplayer2.extractor.n input, int length);
    public void finishSample(long timeUs, int sampleSize);
}
