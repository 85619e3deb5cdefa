/*
 * Parses a fixed-layout little-endian header record from a ParsableByteArray into id, flags,
 * timescale and duration, skipping the bytes between them.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

/* package */ final class ContainerHeader implements Atom {
    public final int id;
    public final int timescale;
    public final int duration;
    public final int flags;

    /**
     * True when bit 0x10 of flags is set; for example flags 0x18 gives true and 0x08 gives false.
     */
    public boolean isFlagSet() {
        return (flags & 0x10) == 0x10;
    }

    private ContainerHeader(int id, int flags, int timescale, int duration) {
        this.id = id;
        this.flags = flags;
        this.timescale = timescale;
        this.duration = duration;
    }

    /**
     * Consumes exactly 40 bytes: id (4), 8 skipped, flags (4), timescale (4), 4 skipped, duration
     * (4), 12 skipped, so data must be positioned at the record's start.
     */
    public static ContainerHeader parse(ParsableByteArray data) {
        int id = data.readLittleEndianInt();
        data.skipBytes(8);
        int flags = data.readLittleEndianInt();
        int timescale = data.readLittleEndianInt();
        data.skipBytes(4);
        int duration = data.readLittleEndianInt();
        data.skipBytes(12);
        return new ContainerHeader(id, flags, timescale, duration);
    }

    @Override
    public int getType() {
        return 1751742049;
    }
}
