/*
 * Reads entry n of a table of 16-byte entries as two 8-byte values, in the byte order named by the
 * header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class	LongPairEntry	extends	LongPair
{

	public	LongPairEntry(ElfReader reader, ElfHeader header, long tableOffset, int n) throws IOException
	{
		ByteBuffer temp = ByteBuffer.allocate(0x8);
		temp.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		// each entry is two 8-byte values
		first = reader.readLong(temp , tableOffset + (n * 0x10));
		// For example, n = 2 at table offset 0x100 reads first at 0x120 and second at 0x128.
		second = reader.readLong(temp , tableOffset + (n * 0x10) + 0x8L);
	}

}
