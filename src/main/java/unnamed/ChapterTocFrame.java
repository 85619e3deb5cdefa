/*
 * ID3 chapter table-of-contents frame with id "CTOC". It holds an element id, ordered and
 * top-level flags, child element ids and nested frames, and compares by all of them. It writes and
 * reads itself through a Parcel in one fixed field order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

/** Chapter table of contents ID3 Frame. */
public final class ChapterTocFrame extends Id3Frame {

    public final String elementId;
    public final boolean isOrdered;
    public final boolean isTopLevel;
    public final String[] childElementIds;
    private final Id3Frame[] subFrames;

    /**
     * The arrays are kept as given, not copied, so later changes by the caller show through.
     */
    public ChapterTocFrame(
            String elementId,
            boolean isOrdered,
            boolean isTopLevel,
            String[] childElementIds,
            Id3Frame[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.isOrdered = isOrdered;
        this.isTopLevel = isTopLevel;
        this.childElementIds = childElementIds;
        this.subFrames = subFrames;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ChapterTocFrame other = (ChapterTocFrame) obj;
        return isOrdered == other.isOrdered
                && isTopLevel == other.isTopLevel
                && Util.areEqual(elementId, other.elementId)
                && Arrays.equals(childElementIds, other.childElementIds)
                && Arrays.equals(subFrames, other.subFrames);
    }

    /**
     * Hashes only the two flags and the element id; equal frames share these, so the hash agrees
     * with equals. With isOrdered true and isTopLevel false, 17 becomes 31*17+1=528, then
     * 31*528=16368, then 31*16368 plus the id's hash.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (isOrdered ? 1 : 0);
        result = 31 * result + (isTopLevel ? 1 : 0);
        result = 31 * result + (elementId != null ? elementId.hashCode() : 0);
        return result;
    }

    // Parcelable implementation

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. subFrames must be
        // non-null, because its length is written.
        dest.writeString(elementId);
        dest.writeByte((byte) (isOrdered ? 1 : 0));
        dest.writeByte((byte) (isTopLevel ? 1 : 0));
        dest.writeStringArray(childElementIds);
        // The count comes first so the reader can size the array before reading the frames.
        dest.writeInt(subFrames.length);
        for (Id3Frame frame : subFrames) {
            dest.writeParcelable(frame, 0);
        }
    }

    @SuppressWarnings("ParcelClassLoader")
    ChapterTocFrame(Parcel in) {
        super("CTOC");
        elementId = Util.castNonNull(in.readString());
        isOrdered = in.readByte() != 0;
        isTopLevel = in.readByte() != 0;
        childElementIds = Util.castNonNull(in.createStringArray());
        int subFrameCount = in.readInt();
        subFrames = new Id3Frame[subFrameCount];
        for (int i = 0; i < subFrameCount; i++) {
            // Reads one frame per counted entry, using the Id3Frame class loader.
            subFrames[i] = in.readParcelable(Id3Frame.class.getClassLoader());
        }
    }

    public static final Parcelable.Creator<ChapterTocFrame> CREATOR =
            new Parcelable.Creator<ChapterTocFrame>() {

                @Override
                public ChapterTocFrame createFromParcel(Parcel in) {
                    return new ChapterTocFrame(in);
                }

                @Override
                public ChapterTocFrame[] newArray(int size) {
                    return new ChapterTocFrame[size];
                }
            };
}
