/*
 * Reads 4- and 8-byte values at absolute file offsets through positional channel reads. Values are
 * decoded in the byte order the caller set on the buffer, and the buffer must hold at least 8
 * bytes for readLong.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/** Reads the words of an ELF file at given offsets, in the buffer's byte order. */
public class ElfReader {
    private final FileChannel channel;

    public ElfReader(FileChannel channel) {
        this.channel = channel;
    }

    public long readInt(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        // The mask gives the unsigned value, so the bytes FF FF FF FF become 4294967295, not -1.
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 8);
        return buffer.getLong();
    }

    private void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        buffer.limit(length);
        int bytesRead = 0;
        while (bytesRead < length) {
            // A positional read may return fewer bytes than asked, so the loop continues from the
            // next offset until length bytes are in. The channel's own position is left unchanged.
            int read = channel.read(buffer, offset + bytesRead);
            if (read == -1) {
                throw new EOFException();
            }
            bytesRead += read;
        }
        // Rewinding lets the getInt or getLong that follows decode from byte 0.
        buffer.position(0);
    }
}
