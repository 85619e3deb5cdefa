package unnamed;

import android.util.Base64;

/**
 * Gives the Base64 encoder for binary results that travel as text.
 */
public class EncoderProvider {
    private static final EncoderProvider instance = new EncoderProvider();

    public interface Encoder {
        String encode(byte[] data);
    }

    public static EncoderProvider getInstance() {
        return instance;
    }

    public Encoder getEncoder() {
        return data -> Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
