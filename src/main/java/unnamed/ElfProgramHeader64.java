/*
 * Fills one program header entry from a 64-bit ELF file by reading four fields at fixed offsets
 * inside that entry.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfProgramHeader64 extends ElfProgramHeader {
	public ElfProgramHeader64(ElfReader r, ElfHeader header, long index)
			throws IOException {
		ByteBuffer buf = ByteBuffer.allocate(8);
		buf.order(header.bigEndian ? ByteOrder.BIG_ENDIAN
				: ByteOrder.LITTLE_ENDIAN);
		// Entry start: for example, table offset 64, entry size 56 and index 2 give 64 + 112 =
		// 176.
		long offset = header.tableOffset + index * header.entrySize;
		type = r.readInt(buf, offset);
		fileOffset = r.readLong(buf, offset + 8);
		address = r.readLong(buf, offset + 16);
		// In the 64-bit layout, offset 40 holds p_memsz, the segment's size in memory.
		size = r.readLong(buf, offset + 40);
	}
}
