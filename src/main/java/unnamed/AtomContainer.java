/*
 * Parses a tree of little-endian chunks from a ParsableByteArray into immutable Atom objects.
 * parseContainer walks sibling [type][size][payload] chunks. It narrows the buffer limit to each
 * payload so a child parser cannot read past it, recurses into list chunks and hands every other
 * chunk to createAtom. A track-header child sets the track id given to later sibling chunks, so a
 * header must come before the sample chunks that use it. getChild finds a parsed child by its
 * exact class.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.common.collect.ImmutableList;

 final class AtomContainer implements Atom{
    private final int type;
    public final ImmutableList<Atom> children;

    private AtomContainer(int type, ImmutableList<Atom> children) {
        this.type = type;
        this.children = children;
    }

    @Nullable
    private static Atom createAtom(int type, int trackId, ParsableByteArray atomData) {
        // chunk types are four-character codes read as little-endian ints
        switch (type) {
            // Unknown types return null and the caller drops them, but their bytes are still
            // skipped.
            case 1718776947:
                return VideoSampleAtom.parse(trackId, atomData);
            case 1751742049:
                return ContainerHeader.parse(atomData);
             case 1752331379:
                return TrackHeaderAtom.parse(atomData);
            case 1852994675:
                return MetaAtom.parse(atomData);
            default:
                return null;
        }
    }
    public static AtomContainer parseContainer(int type, ParsableByteArray data) {
        ImmutableList.Builder<Atom> children = new ImmutableList.Builder<>();
        // This holds the caller's limit, not a position. It is restored after each child so the
        // next header is read against the full range.
        int originalPosition = data.limit();
        // Stays -2 until this container sees a track-header chunk. A nested container starts again
        // at -2.
        int trackId = -2;
        // A header takes 8 bytes. Example: a header at position 100 with size 12 leaves the
        // position at 108 after both reads, so payloadLength is 120 and the next pass starts at
        // 120.
        while(data.bytesLeft() > 8) {
            int subAtomType = data.readLittleEndianInt();
            int subAtomSize = data.readLittleEndianInt();
            int payloadLength = data.getPosition() + subAtomSize;
            data.setLimit(payloadLength);
             Atom atom;
            // A list chunk's payload begins with its own type, which is read here before recursing
            // on the rest of the payload.
            if (subAtomType == 1414744396) {
                int parentType = data.readLittleEndianInt();
                atom = parseContainer(parentType, data);
            } else {
                atom = createAtom(subAtomType, trackId, data);
            }
            if (atom != null) {
                if (atom.getType() == 1752331379) {
                    TrackHeaderAtom tkhdAtom = (TrackHeaderAtom)atom;
                    trackId = tkhdAtom.getTrackId();
                }
                children.add(atom);
            }
            // Jumping to the computed end skips whatever the child parser left unread.
            data.setPosition(payloadLength);
            data.setLimit(originalPosition);
        }
        return new AtomContainer(type, children.build());
    }

    /**
     * Returns the first child whose class is {@code clazz}, or null if there is no such child.
     */
    @Nullable
    public <T extends Atom> T getChild(Class<T> clazz) {
        for (int i = 0; i < this.children.size(); i++) {
            Atom child = this.children.get(i);
            // Compares classes exactly, so an instance of a subclass of clazz is not returned.
            if (child.getClass() == clazz) {
                return (T) child;
            }
        }
        return null;
    }



    //region 实现Atom中的接口
    @Override
    public int getType() {
        return type;
    }
    //endregion
}
