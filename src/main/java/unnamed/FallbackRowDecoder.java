/*
 * Reads the two digits after a UPC/EAN extension start guard and checks them against the L/G
 * parity rule. It returns them as an extension result that carries the number as its issue number.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

/** The 2-digit UPC/EAN extension (zxing {@code oned.UPCEANExtension2Support}, package-private there). */
final class FallbackRowDecoder {

    Result decodeRow(int rowNumber, BitArray row, int[] extensionStartRange) throws NotFoundException {
        StringBuilder digits = new StringBuilder();
        int[] counters = new int[4];
        int end = row.getSize();
        int rowOffset = extensionStartRange[1];
        int checkParity = 0;
        for (int x = 0; x < 2 && rowOffset < end; x++) {
            int bestMatch = UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.L_AND_G_PATTERNS);
            digits.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // Bit 1 marks a G-form first digit and bit 0 a G-form second digit.
                checkParity |= 1 << (1 - x);
            }
            if (x != 1) {
                // Skips the light and dark separator modules, so the next digit starts at a light
                // module.
                rowOffset = row.getNextUnset(row.getNextSet(rowOffset));
            }
        }
        // The value mod 4 must equal the parity mask: "13" gives 1, so only the second digit may
        // be in G form. Fewer than two digits, which happens when the row ran out, also fails.
        if (digits.length() != 2 || Integer.parseInt(digits.toString()) % 4 != checkParity) {
            throw NotFoundException.getNotFoundInstance();
        }
        // The two points are the middle of the start guard and the end of the last digit.
        Result result = new Result(digits.toString(), null, new ResultPoint[]{
                new ResultPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
                new ResultPoint(rowOffset, rowNumber)}, BarcodeFormat.UPC_EAN_EXTENSION);
        result.putMetadata(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(digits.toString()));
        return result;
    }
}
