package unnamed;

import com.google.zxing.ResultPoint;

/**
 * Holds a pattern value, its counts and its start and end points on a row.
 */
public final class PatternInfo {

  private final int value;
  private final ResultPoint[] points;
  private final int[] counts;

  public PatternInfo(int value, int[] counts, int start, int end, int rowNumber) {
    this.value = value;
    this.counts = counts;
    points = new ResultPoint[]{
        new ResultPoint(start, rowNumber),
        new ResultPoint(end, rowNumber)};
  }
  public ResultPoint[] getPoints() {
    return points;
  }

  public int[] getCounts() {
    return counts;
  }
  /**
   * @return the pattern value
   */
  public int getValue() {
    return value;
  }


  @Override
  public boolean equals(Object o) {
    if (!(o instanceof PatternInfo)) {
      return false;
    }
    PatternInfo other = (PatternInfo) o;
    return this.value == other.value;
  }

  @Override
  public int hashCode() {
    return value;
  }

}
