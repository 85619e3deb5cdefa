/*
 * Holds a stream name read as text from an atom's payload, and reports a fixed type code.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

/** AVI stream name ({@code strn}). */
final class MetaAtom implements Atom {
    final String name;

    private MetaAtom(String name) {
        this.name = name;
    }

    static Atom parse(ParsableByteArray data) {
        // Reads every remaining byte, so the name spans the whole payload it is given.
        return new MetaAtom(data.readString(data.bytesLeft()));
    }

    @Override
    public int getType() {
        return 1852994675;
    }
}
