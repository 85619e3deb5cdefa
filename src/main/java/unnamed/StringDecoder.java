/*
 * Turns a Base64 string and a key into text by XOR-ing the decoded bytes with the key's
 * characters, repeating the key as needed.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class StringDecoder {
	
	/**
	 * Changes bytes in place. Each byte is XOR-ed with the low 8 bits of the next key char, and
	 * the key starts over at its end, so a 3-char key covers bytes with chars 0, 1, 2, then 0
	 * again. The key must be non-empty unless bytes is empty.
	 */
	private static byte[] decrypt(byte[] bytes, String key) {
        int length = bytes.length;
		int keyLength = key.length();
        int i = 0;
        int keyIndex = 0;
        while (i < length) {
            int index = keyIndex >= keyLength ? 0 : keyIndex;
            bytes[i] = (byte)(bytes[i] ^ key.charAt(index));
            ++i;
            keyIndex = index + 1;
        }
        return bytes;
    }

	/**
	 * Flag 2 is Base64.NO_WRAP. If UTF-8 were unsupported, it decodes the string again and uses
	 * the platform charset.
	 */
	public String decode(String varString, String vefString) {
		String returnStr = null;
		try {
			returnStr = new String(decrypt(Base64.decode(varString, 2), vefString), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			returnStr = new String(decrypt(Base64.decode(varString, 2), vefString));
		}
		return returnStr;
	}
}
