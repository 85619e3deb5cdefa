package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

final class FallbackBarcodeReader {

  private static final int[] guardPattern = {1, 1, 2};

  private final FallbackRowDecoder fallbackReader;
  private final PrimaryRowDecoder primaryReader;

  FallbackBarcodeReader() {
    this.fallbackReader = new FallbackRowDecoder();
    this.primaryReader = new PrimaryRowDecoder();
  }

  com.google.zxing.f decodeRow(int rowNumber, com.google.zxing.common.a_2 row, int rowSize) throws NotFoundException {
    int[] startGuardRange = UpcEanReader.findGuardPattern(row, rowSize, false, guardPattern);

    // Try the primary decoder first, fall back to the other one when it fails
    try {
      return this.primaryReader.decodeRow(rowNumber, row, startGuardRange);
    } catch (ReaderException e) {
      return this.fallbackReader.decodeRow(rowNumber, row, startGuardRange);
    }
  }
}
