/*
 * Holds a motion photo's duration and its ordered segments. findRange walks the segments backwards
 * from a given end position to build a MotionPhotoMetadata. It returns null when no video range or
 * primary range can be found.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

/** Holds a sequence of {@link Segment}s, each with its MIME type and offsets. */
/* package */ final class SegmentIndex {

  /** A segment in a Motion Photo. */
  public static final class Segment {

    public final String mimeType;
    public final String codecName;
    public final long offsetStart;
    public final long offsetEnd;

    public Segment(String mimeType, String codecName, long offsetStart, long offsetEnd) {
      this.mimeType = mimeType;
      this.codecName = codecName;
      this.offsetStart = offsetStart;
      this.offsetEnd = offsetEnd;
    }
  }

  public final long durationUs;

  public final List<Segment> segments;

  public SegmentIndex(long durationUs, List<Segment> segments) {
    this.durationUs = durationUs;
    this.segments = segments;
  }

  @Nullable
  public MotionPhotoMetadata findRange(long time) {
    // Fewer than two segments cannot give both a primary range and a video range.
    if (segments.size() < 2) {
      return null;
    }
    boolean foundVideo = false;
    long videoStartOffset = -1;
    long videoEndOffset = -1;
    long primaryStartOffset = -1;
    long primaryEndOffset = -1;
    // Walks the segments from last to first; time holds the end position of the current segment.
    for (int i = segments.size() - 1; i >= 0; i--) {
      Segment segment = segments.get(i);
      // The flag stays set until a video segment yields a non-empty range. A zero-length video
      // range therefore passes the flag to the segment before it.
      foundVideo |= "video/mp4".equals(segment.mimeType);
      long secondaryEndOffset;
      long secondaryStartOffset;
      // Segment 0 runs from 0 to offsetEnd before the current position; later segments span
      // offsetStart back from it. Example: time 1000, last segment video with offsetStart 300,
      // segment 0 with offsetEnd 0. This gives a video start of 700 with length 300 and a primary
      // range of 0 to 700.
      if (i == 0) {
        secondaryStartOffset = 0;
        secondaryEndOffset = time - segment.offsetEnd;
      } else {
        secondaryStartOffset = time - segment.offsetStart;
        secondaryEndOffset = time;
      }
      time = secondaryStartOffset;
      if (foundVideo && secondaryStartOffset != secondaryEndOffset) {
        videoStartOffset = secondaryStartOffset;
        // Stored as a length (end minus start), while the primary range keeps its end position.
        videoEndOffset = secondaryEndOffset - secondaryStartOffset;
        foundVideo = false;
      }
      if (i == 0) {
        primaryStartOffset = secondaryStartOffset;
        primaryEndOffset = secondaryEndOffset;
      }
    }
    // Null unless both a video range and a primary range were set.
    return videoStartOffset != -1
            && videoEndOffset != -1
            && primaryStartOffset != -1
            && primaryEndOffset != -1
        ? new MotionPhotoMetadata(
            primaryStartOffset,
            primaryEndOffset,
            durationUs,
            videoStartOffset,
            videoEndOffset)
        : null;
  }
}
