/*
 * Reads the four-byte little-endian stream kind at the start of a stream header and maps it to an
 * ExoPlayer track type; any unrecognized kind becomes TRACK_TYPE_UNKNOWN.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.ParsableByteArray;

/** AVI stream header ({@code strh}): the stream's kind. */
final class TrackHeaderAtom implements Atom {
    private final int streamType;

    private TrackHeaderAtom(int streamType) {
        this.streamType = streamType;
    }

    static TrackHeaderAtom parse(ParsableByteArray data) {
        // Consumes exactly four bytes, advancing the caller's data position by that much.
        return new TrackHeaderAtom(data.readLittleEndianInt());
    }

    /** The stream's track type: {@code auds}, {@code vids} or {@code txts}, else unknown. */
    int getTrackId() {
        switch (streamType) {
            case 0x73647561:
                return C.TRACK_TYPE_AUDIO;
            case 0x73646976:
                return C.TRACK_TYPE_VIDEO;
            case 0x73747874:
                return C.TRACK_TYPE_TEXT;
            default:
                return C.TRACK_TYPE_UNKNOWN;
        }
    }

    @Override
    public int getType() {
        // A fixed constant used as this atom's type.
        return 1752331379;
    }
}
