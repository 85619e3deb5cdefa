/*
 * Metadata entry that pairs a string key with raw value bytes and two indicator ints. It is
 * compared by content and passed between components as a Parcelable. The private Parcel
 * constructor reads the fields in the same order writeToParcel writes them, and CREATOR connects
 * the two. Format, media-metadata and wrapped-bytes queries are delegated to
 * MetadataEntryDefaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

/** MP4 metadata item defined by an mdta box. */
public final class MdtaEntry implements Metadata.Entry {
  public final String key;
  public final byte[] value;
  public final int typeIndicator;
  public final int localeIndicator;

  /**
   * The read order must match writeToParcel exactly: key, value bytes, type indicator, locale
   * indicator. Reordering either side scrambles unparcelled entries.
   */
  private MdtaEntry(Parcel parcel) {
    key = Util.castNonNull(parcel.readString());
    value = Util.castNonNull(parcel.createByteArray());
    typeIndicator = parcel.readInt();
    localeIndicator = parcel.readInt();
  }

  /**
   * Creates a new instance.
   *
   * @param key The key of the entry.
   * @param value The raw value of the entry.
   * @param typeIndicator The type indicator of the value.
   * @param localeIndicator The locale indicator.
   */
  public MdtaEntry(String key, byte[] value, int typeIndicator, int localeIndicator) {
    this.key = key;
    // The array is stored without copying, so later changes by the caller show up in equals and
    // hashCode.
    this.value = value;
    this.typeIndicator = typeIndicator;
    this.localeIndicator = localeIndicator;
  }

  // Object overrides.

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    MdtaEntry other = (MdtaEntry) obj;
    // Byte arrays are compared by content, so two entries built from the same data are equal.
    return key.equals(other.key)
        && Arrays.equals(value, other.value)
        && typeIndicator == other.typeIndicator
        && localeIndicator == other.localeIndicator;
  }

  @Override
  public int hashCode() {
    // The hash mixes the same four fields that equals compares, so equal entries always hash
    // alike.
    int result = 17;
    result = 31 * result + key.hashCode();
    result = 31 * result + Arrays.hashCode(value);
    result = 31 * result + typeIndicator;
    result = 31 * result + localeIndicator;
    return result;
  }

  @Override
  public String toString() {
    // Only the key is printed; the value bytes and indicators are left out.
    return "mdta: key=" + key;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(key);
    dest.writeByteArray(value);
    dest.writeInt(typeIndicator);
    dest.writeInt(localeIndicator);
  }

  public static final Parcelable.Creator<MdtaEntry> CREATOR =
      new Parcelable.Creator<MdtaEntry>() {

        @Override
        public MdtaEntry createFromParcel(Parcel in) {
          return new MdtaEntry(in);
        }

        @Override
        public MdtaEntry[] newArray(int size) {
          return new MdtaEntry[size];
        }
      };

  @Override
  public Format getWrappedMetadataFormat() {
    return MetadataEntryDefaults.getWrappedMetadataFormat(this);
  }

  @Override
  public void populateMediaMetadata(MediaMetadata.Builder builder) {
    MetadataEntryDefaults.populateMediaMetadata(this, builder);
  }

  @Override
  public byte[] getWrappedMetadataBytes() {
    return MetadataEntryDefaults.getWrappedMetadataBytes(this);
  }
}
