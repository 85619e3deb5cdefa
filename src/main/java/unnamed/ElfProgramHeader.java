/*
 * Holds the program header fields that ElfProgramHeader64 fills from the file.
 */
package unnamed;

/** An ELF program header. */
public class ElfProgramHeader {
    public long type;
    public long fileOffset;
    public long address;
    public long size;
}
