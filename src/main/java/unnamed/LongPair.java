/*
 * Plain holder for two long values, filled and read by callers.
 */
package unnamed;

/** An ELF dynamic entry: tag and value. */
public class LongPair {
    public long first;
    public long second;
}
