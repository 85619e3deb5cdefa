/*
 * Reads UPC-A barcodes by decoding them as EAN-13 through a delegate and converting the result.
 * Each decode path hands its input to the Ean13Reader, then requires the text to start with '0'
 * and drops that digit; any other leading digit becomes a FormatException. decodeMiddle is
 * forwarded unchanged, and the format is reported as UPC_A.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;

import java.util.Map;

public final class UpcAReader extends UpcEanReader {

    private final UpcEanReader delegate = new Ean13Reader();

    private static Result convertToUpcA(Result result) throws FormatException {
        String ean13RawText = result.getText();

        // A UPC-A code is an EAN-13 code with a leading 0, so any other first digit means the
        // barcode is not UPC-A.
        if (ean13RawText.charAt(0) != '0') {
            throw FormatException.getFormatInstance();
        }

        // Keeps the result points but no raw bytes; e.g. text 0123456789012 becomes 123456789012.
        return new Result(ean13RawText.substring(1), null, result.getResultPoints(),
                BarcodeFormat.UPC_A);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws NotFoundException, FormatException {
        return convertToUpcA(delegate.decode(image, hints));
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints)
            throws NotFoundException, FormatException, ChecksumException {
        return convertToUpcA(delegate.decodeRow(rowNumber, row, hints));
    }

    @Override
    protected int decodeMiddle(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException {
        // Forwarded without conversion, since it only fills digits into result and returns an
        // offset, not a Result.
        return delegate.decodeMiddle(row, startRange, result);
    }

    @Override
    public Result decodeRow(int rowNumber,
                            BitArray row,
                            int[] startGuardRange,
                            Map<DecodeHintType,?> hints)
            throws NotFoundException, FormatException, ChecksumException {
        return convertToUpcA(delegate.decodeRow(rowNumber, row, startGuardRange, hints));
    }

    @Override
    BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_A;
    }
}
