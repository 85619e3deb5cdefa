package unnamed;

/** An ELF program header. */
public class BaseBufferEntry {
    public long type;
    public long fileOffset;
    public long address;
    public long size;
}
