/*
 * Holds a control code and a URL as an ExoPlayer metadata entry that can pass through an Android
 * Parcel. The wrapped-format, wrapped-bytes and media-metadata calls are handed to
 * MetadataEntryDefaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;

public final class AitMetadata implements Metadata.Entry {
    public static final Parcelable.Creator<AitMetadata> CREATOR = new Parcelable.Creator<AitMetadata>() {
        @Override
        public AitMetadata createFromParcel(Parcel source) {
            // Reads the URL before the control code, matching the order writeToParcel uses. A null
            // string fails the not-null check instead of producing an entry with a null URL.
            String url = Assertions.checkNotNull(source.readString());
            int controlCode = source.readInt();
            return new AitMetadata(controlCode, url);
        }

        @Override
        public AitMetadata[] newArray(int size) {
            return new AitMetadata[size];
        }
    };
    public final int controlCode;

    public final String url;

    public AitMetadata(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public Format getWrappedMetadataFormat() {
        return MetadataEntryDefaults.getWrappedMetadataFormat(this);
    }

    @Override
    public String toString() {
        return "Ait(controlCode=" + this.controlCode + ",url=" + this.url + ")";
    }

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        MetadataEntryDefaults.populateMediaMetadata(this, builder);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the URL first and the control code second. createFromParcel reads them in this
        // same order, so the two methods must change together.
        dest.writeString(this.url);
        dest.writeInt(this.controlCode);
    }

    @Override
    public byte[] getWrappedMetadataBytes() {
        return MetadataEntryDefaults.getWrappedMetadataBytes(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
