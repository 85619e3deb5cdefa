/*
 * Records where a photo and its video sit within one file, as start positions and sizes, plus the
 * photo's presentation time in microseconds. It carries these as an ExoPlayer metadata entry.
 * Equality and hashing use all five fields, and parceling writes and reads them in one fixed
 * order. The format, bytes and media-metadata calls go to MetadataEntryDefaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.common.primitives.Longs;

public final class MotionPhotoMetadata implements Metadata.Entry {
    public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR = new Parcelable.Creator<MotionPhotoMetadata>() {
        public MotionPhotoMetadata createFromParcel(Parcel in) {
            return new MotionPhotoMetadata(in);
        }

        public MotionPhotoMetadata[] newArray(int size) {
            return new MotionPhotoMetadata[size];
        }
    };
    public final long photoStartPosition;
    public final long photoSize;
    public final long photoPresentationTimestampUs;
    public final long videoStartPosition;
    public final long videoSize;

    @Override
    public Format getWrappedMetadataFormat() {
        return MetadataEntryDefaults.getWrappedMetadataFormat(this);
    }

    @Override
    public byte[] getWrappedMetadataBytes() {
        return MetadataEntryDefaults.getWrappedMetadataBytes(this);
    }

    /**
     * True only when the other object has exactly this class and all five fields match. The flag
     * starts true and is cleared on any mismatch.
     */
    public boolean equals(@Nullable Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
        if (!(this.photoStartPosition == other.photoStartPosition && this.photoSize == other.photoSize && this.photoPresentationTimestampUs == other.photoPresentationTimestampUs && this.videoStartPosition == other.videoStartPosition && this.videoSize == other.videoSize)) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {
        // Folds the five field hashes in declaration order with multiplier 31, starting from 17 *
        // 31 = 527 plus the first hash. Objects that are equal under equals therefore get the same
        // hash.
        int result = (17 * 31) + Longs.hashCode(this.photoStartPosition);
        return (31 * ((31 * ((31 * ((31 * result) + Longs.hashCode(this.photoSize))) + Longs.hashCode(this.photoPresentationTimestampUs))) + Longs.hashCode(this.videoStartPosition))) + Longs.hashCode(this.videoSize);
    }

    public String toString() {
        return "Motion photo metadata: photoStartPosition=" + this.photoStartPosition + ", photoSize=" + this.photoSize + ", photoPresentationTimestampUs=" + this.photoPresentationTimestampUs + ", videoStartPosition=" + this.videoStartPosition + ", videoSize=" + this.videoSize;
    }

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        MetadataEntryDefaults.populateMediaMetadata(this, builder);
    }

    /**
     * Writes the five longs in declaration order. The private Parcel constructor reads them back
     * in the same order, so reordering one side breaks the other.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.photoStartPosition);
        dest.writeLong(this.photoSize);
        dest.writeLong(this.photoPresentationTimestampUs);
        dest.writeLong(this.videoStartPosition);
        dest.writeLong(this.videoSize);
    }

    public int describeContents() {
        return 0;
    }

    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    /**
     * Called only by CREATOR, to rebuild an entry from a Parcel in the order writeToParcel wrote
     * it.
     */
    private MotionPhotoMetadata(Parcel in) {
        this.photoStartPosition = in.readLong();
        this.photoSize = in.readLong();
        this.photoPresentationTimestampUs = in.readLong();
        this.videoStartPosition = in.readLong();
        this.videoSize = in.readLong();
    }
}
