/*
 * Base for UPC/EAN row decoders: keeps the digit width patterns, locates guard patterns by
 * scanning runs of bars and spaces, and reads single digits by picking the pattern with the lowest
 * variance. Both searches score candidates with OneDReader.patternMatchVariance against the two
 * thresholds below; subclasses supply the row decode, the middle section and the barcode format.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

import java.util.Map;

/**
 * The UPC/EAN reader type of zxing ({@code oned.UPCEANReader}), whose guard search, digit
 * patterns and format are package-private there: a reader of one UPC/EAN format.
 */
public abstract class UpcEanReader extends OneDReader {

    /**
     * A candidate passes only if its average variance is below this and no single run exceeds the
     * individual limit.
     */
    private static final float MAX_AVG_VARIANCE = 0.48f;
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.7f;

    static final int[][] L_PATTERNS = {
            {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
            {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}};

    /** The L patterns, then the G patterns (the L patterns reversed). */
    static final int[][] L_AND_G_PATTERNS = new int[20][];

    static {
        // Row i holds the L widths for digit i and row i+10 the same widths reversed, e.g. row 0
        // {3,2,1,1} gives row 10 {1,1,2,3}; the L rows are shared arrays, not copies.
        for (int i = 0; i < 10; i++) {
            int[] widths = L_PATTERNS[i];
            L_AND_G_PATTERNS[i] = widths;
            L_AND_G_PATTERNS[i + 10] = new int[]{widths[3], widths[2], widths[1], widths[0]};
        }
    }

    public abstract Result decodeRow(int rowNumber, BitArray row, int[] startGuardRange, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException;

    protected abstract int decodeMiddle(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException;

    abstract BarcodeFormat getBarcodeFormat();

    /** Finds {@code pattern} (bar/space widths) from {@code rowOffset}; returns its start and end. */
    static int[] findGuardPattern(BitArray row, int rowOffset, boolean whiteFirst, int[] pattern) throws NotFoundException {
        int[] counters = new int[pattern.length];
        int width = row.getSize();
        // Skips to the first pixel of the expected starting colour, so leading pixels of the other
        // colour are not counted.
        rowOffset = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
        int counterPosition = 0;
        int patternStart = rowOffset;
        boolean isWhite = whiteFirst;
        for (int x = rowOffset; x < width; x++) {
            // Still inside the current run: widen it.
            if (row.get(x) != isWhite) {
                counters[counterPosition]++;
            } else {
                // Every run of the window is filled, so this window is tested as a whole.
                if (counterPosition == pattern.length - 1) {
                    if (patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        return new int[]{patternStart, x};
                    }
                    // No match: slide the window by two runs, one bar and one space, so colours
                    // still alternate; e.g. a three-run pattern with counters {2,1,1} moves
                    // patternStart by 3 and ends as {1,1,0} once the new run starts.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                // The pixel that ended the previous run is the first one of the next run.
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // Reached the row end without a match; a window ending exactly at the row end is never
        // tested, because the test runs only on a colour change.
        throw NotFoundException.getNotFoundInstance();
    }

    /** Reads one digit at {@code rowOffset}: the index of the best matching pattern. */
    static int decodeDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns) throws NotFoundException {
        // recordPattern fills counters with run widths from rowOffset, so counters must be as long
        // as each pattern.
        recordPattern(row, rowOffset, counters);
        // Starting at the average threshold means only patterns below it can win; with strict
        // less-than, ties keep the lower index.
        float bestVariance = MAX_AVG_VARIANCE;
        int bestMatch = -1;
        for (int i = 0; i < patterns.length; i++) {
            float variance = patternMatchVariance(counters, patterns[i], MAX_INDIVIDUAL_VARIANCE);
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch < 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        // With L_AND_G_PATTERNS, an index of 10 or more is a G-parity digit whose value is the
        // index minus 10.
        return bestMatch;
    }
}
