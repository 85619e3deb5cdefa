/*
 * Holds the three header values needed to locate and read a table entry.
 */
package unnamed;

/** The ELF header's facts about a table: byte order, where it starts and the size of an entry. */
public class ElfHeader {
    public boolean bigEndian;
    public long tableOffset;
    public int entrySize;
}
