/*
 * Decodes one barcode row. It first locates the 1-1-2 start guard, then tries the primary row
 * decoder and, on any ReaderException, the fallback decoder with the same guard range. If no guard
 * is found, NotFoundException propagates before either decoder runs.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;

final class FallbackBarcodeReader {

  private static final int[] guardPattern = {1, 1, 2};

  private final FallbackRowDecoder fallbackReader;
  private final PrimaryRowDecoder primaryReader;

  FallbackBarcodeReader() {
    this.fallbackReader = new FallbackRowDecoder();
    this.primaryReader = new PrimaryRowDecoder();
  }

  Result decodeRow(int rowNumber, BitArray row, int rowSize) throws NotFoundException {
    int[] startGuardRange = UpcEanReader.findGuardPattern(row, rowSize, false, guardPattern);

    // Try the primary decoder first, fall back to the other one when it fails
    try {
      return this.primaryReader.decodeRow(rowNumber, row, startGuardRange);
    } catch (ReaderException e) {
      // A failure here is not caught and reaches the caller.
      return this.fallbackReader.decodeRow(rowNumber, row, startGuardRange);
    }
  }
}
