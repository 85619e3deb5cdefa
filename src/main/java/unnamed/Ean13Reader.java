/*
 * Decodes EAN-13 barcodes by passing both decodeRow forms straight to zxing's EAN13Reader, and
 * supplies decodeMiddle and the format for the UpcEanReader base. decodeMiddle reads the six left
 * digits, each in L or G form, and folds their forms into a bit mask that selects the implied
 * leading digit. It then skips the middle guard, reads the six right digits and returns where they
 * end.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.EAN13Reader;

import java.util.Map;

/** zxing's EAN-13 reader as a {@link UpcEanReader}: rows are decoded by zxing's own reader. */
public final class Ean13Reader extends UpcEanReader {

    private static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};
    /** The L/G parities of the first six digits that encode the first digit. */
    private static final int[] FIRST_DIGIT_ENCODINGS = {0x00, 0x0B, 0x0D, 0xE, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

    private final EAN13Reader reader = new EAN13Reader();

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        return reader.decodeRow(rowNumber, row, hints);
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, int[] startGuardRange, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        return reader.decodeRow(rowNumber, row, startGuardRange, hints);
    }

    @Override
    protected int decodeMiddle(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException {
        // Reused for every digit: decodeDigit leaves the widths of the four runs it read here, and
        // adding them moves rowOffset on to the next digit.
        int[] counters = new int[4];
        int end = row.getSize();
        int rowOffset = startRange[1];
        int lgPatternFound = 0;
        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = decodeDigit(row, counters, rowOffset, L_AND_G_PATTERNS);
            // G patterns sit at indices 10 to 19, so bestMatch % 10 gives the digit in either
            // form.
            result.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // The first digit read sets the highest of six bits; for example, G form on digits
                // 1 and 3 (counting from 0) gives 0b010100, which is 20.
                lgPatternFound |= 1 << (5 - x);
            }
        }
        int firstDigit = 0;
        // The search ends at 10 when no entry matches, and that case throws below.
        while (firstDigit < 10 && FIRST_DIGIT_ENCODINGS[firstDigit] != lgPatternFound) {
            firstDigit++;
        }
        if (firstDigit == 10) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Prepending puts the implied digit before the six already read, so a full read holds 13
        // digits.
        result.insert(0, (char) ('0' + firstDigit));
        // The guard search starts on a light module, and its end offset is where the right-hand
        // digits begin.
        rowOffset = findGuardPattern(row, rowOffset, true, MIDDLE_PATTERN)[1];
        for (int x = 0; x < 6 && rowOffset < end; x++) {
            result.append((char) ('0' + decodeDigit(row, counters, rowOffset, L_PATTERNS)));
            for (int counter : counters) {
                rowOffset += counter;
            }
        }
        // Both loops stop early if the row runs out, so fewer than 13 digits can come back; the
        // returned offset is the end of the last digit read.
        return rowOffset;
    }

    @Override
    BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_13;
    }
}
