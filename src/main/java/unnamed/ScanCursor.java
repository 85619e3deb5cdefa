/*
 * Mutable holder of a finished flag, a count and a position; fields start at false and 0 unless
 * the constructor sets position.
 */
package unnamed;

/**
 * A ready flag of GameEngineMgr, with the time counted since the last retry and the retry period.
 */
public class ScanCursor {
    public boolean finished;
    public int count;
    public int position;

    public ScanCursor() {
    }

    public ScanCursor(int position) {
        this.position = position;
    }
}
