/*
 * Represents an ID3 frame with id "----" that carries a domain, a description and a value, and
 * lets it travel through a Parcel. The Parcel constructor reads the three strings in the same
 * order writeToParcel writes them, so the two must change together. Equality and hashing use all
 * three fields, while toString leaves out the value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.util.Util;

public final class FreeformFrame extends Id3Frame {

  /**
   * Rebuilds frames from a Parcel through the package-private constructor.
   */
  public static final Parcelable.Creator<FreeformFrame> CREATOR =
      new Parcelable.Creator<FreeformFrame>() {

        @Override
        public FreeformFrame createFromParcel(Parcel in) {
          return new FreeformFrame(in);
        }

        @Override
        public FreeformFrame[] newArray(int size) {
          return new FreeformFrame[size];
        }
      };

  public final String description;
  public final String domain;
  public final String value;

  public FreeformFrame(String domain, String description, String value) {
    super("----");
    this.domain = domain;
    this.description = description;
    this.value = value;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FreeformFrame other = (FreeformFrame) o;
    return Util.areEqual(description, other.description)
        && Util.areEqual(domain, other.domain)
        && Util.areEqual(value, other.value);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // The hash starts at 17 and folds in each field with multiplier 31, with null counting as 0.
    result = 31 * result + (domain != null ? domain.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (value != null ? value.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return id + ": domain=" + domain + ", description=" + description;
  }

  // Parcelable implementation.

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(domain);
    dest.writeString(description);
    dest.writeString(value);
  }

  FreeformFrame(Parcel in) {
    super("----");
    // castNonNull only marks each read string as non-null; it does not check the value.
    domain = Util.castNonNull(in.readString());
    description = Util.castNonNull(in.readString());
    value = Util.castNonNull(in.readString());
  }
}
