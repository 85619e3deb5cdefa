package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IndexEntry2 extends BaseBufferEntry {
	public IndexEntry2(FileReader2 r, TableLayout layout, long sectOffset)
			throws IOException {
		ByteBuffer buf = ByteBuffer.allocate(8);
		buf.order(layout.bigEndian ? ByteOrder.BIG_ENDIAN
				: ByteOrder.LITTLE_ENDIAN);
		long offset = layout.tableOffset + sectOffset * layout.entrySize;
		type = r.readInt(buf, offset);
		fileOffset = r.readLong(buf, offset + 8);
		address = r.readLong(buf, offset + 16);
		size = r.readLong(buf, offset + 40);
	}
}
