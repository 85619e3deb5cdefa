package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class	LongPairEntry	extends	LongPair
{

	public	LongPairEntry(FileReader2 t, TableLayout fromDatabase, long tableOffset, int n) throws IOException
	{
		ByteBuffer temp = ByteBuffer.allocate(0x8);
		temp.order(fromDatabase.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		// each entry is two 8-byte values
		first = t.readLong(temp , tableOffset + (n * 0x10));
		second = t.readLong(temp , tableOffset + (n * 0x10) + 0x8L);
	}

}
