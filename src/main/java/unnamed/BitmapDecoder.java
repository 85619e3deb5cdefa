/*
 * Turns the given image decoding info into a Bitmap, possibly throwing IOException.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

public interface BitmapDecoder {
    Bitmap decodeBitmap( ImageDecodingInfo bitmapHunk) throws IOException;
}
