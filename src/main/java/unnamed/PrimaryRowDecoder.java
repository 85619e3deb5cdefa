/*
 * Reads the five digits after a UPC/EAN extension start guard and checks their L/G forms against
 * the check digit the digits compute. It returns them as an extension result, adding a suggested
 * price when one can be formed.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

/** The 5-digit UPC/EAN extension (zxing {@code oned.UPCEANExtension5Support}, package-private there). */
final class PrimaryRowDecoder {

    /** The L/G parities of the five digits that encode the check digit. */
    private static final int[] CHECK_DIGIT_ENCODINGS = {0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};

    Result decodeRow(int rowNumber, BitArray row, int[] extensionStartRange) throws NotFoundException {
        StringBuilder digits = new StringBuilder();
        int[] counters = new int[4];
        int end = row.getSize();
        int rowOffset = extensionStartRange[1];
        int lgPatternFound = 0;
        for (int x = 0; x < 5 && rowOffset < end; x++) {
            int bestMatch = UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.L_AND_G_PATTERNS);
            digits.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // Bit 4 marks a G-form first digit and bit 0 a G-form fifth digit.
                lgPatternFound |= 1 << (4 - x);
            }
            if (x != 4) {
                rowOffset = row.getNextUnset(row.getNextSet(rowOffset));
            }
        }
        // For "12345" the checksum is 1, so the forms found must match entry 1 of the table; a
        // short read also fails.
        if (digits.length() != 5 || CHECK_DIGIT_ENCODINGS[checksum(digits)] != lgPatternFound) {
            throw NotFoundException.getNotFoundInstance();
        }
        String text = digits.toString();
        Result result = new Result(text, null, new ResultPoint[]{
                new ResultPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
                new ResultPoint(rowOffset, rowNumber)}, BarcodeFormat.UPC_EAN_EXTENSION);
        String price = price(text);
        if (price != null) {
            result.putMetadata(ResultMetadataType.SUGGESTED_PRICE, price);
        }
        return result;
    }

    private static int checksum(CharSequence s) {
        int sum = 0;
        // Digits at an odd distance from the end get weight 3 and the rest weight 1, and the total
        // is then tripled mod 10. For "12345": (4+2)*3 + (5+3+1) = 27, and 27*3 = 81, giving 1.
        for (int i = s.length() - 2; i >= 0; i -= 2) {
            sum += s.charAt(i) - '0';
        }
        sum *= 3;
        for (int i = s.length() - 1; i >= 0; i -= 2) {
            sum += s.charAt(i) - '0';
        }
        return sum * 3 % 10;
    }

    /** The suggested retail price the digits give: currency by the first digit, then the amount in hundredths. */
    private static String price(String raw) {
        // These three codes get fixed answers; 90000 gives null, so no price metadata is added.
        switch (raw) {
            case "90000":
                return null;
            case "99991":
                return "0.00";
            case "99990":
                return "Used";
        }
        // Any first digit other than 0 or 5 gives an empty currency prefix.
        String currency = raw.charAt(0) == '0' ? "\u00a3" : raw.charAt(0) == '5' ? "$" : "";
        int amount = Integer.parseInt(raw.substring(1));
        // For example, "52495" gives "$" and 2495, so "$24.95"; "00007" gives 7, padded to "0.07"
        // after the currency for 0.
        return currency + amount / 100 + '.' + (amount % 100 < 10 ? "0" : "") + amount % 100;
    }
}
