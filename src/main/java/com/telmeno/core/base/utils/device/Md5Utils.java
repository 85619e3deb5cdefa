/*
 * Produces hex digests in two ways: for a string, using an algorithm named by a resolved string
 * and hex-encoded with a resolved digit table; for a file, through a memory-mapped read formatted
 * as lower-case hex via BigInteger. Both methods print and swallow exceptions and return whatever
 * value they held when the failure happened.
 */
package com.telmeno.core.base.utils.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import unnamed.StringResolver;

public class Md5Utils {
    /**
     * Indexed by nibble value 0 to 15 in byteToHex; the entries are resolved at class load.
     */
    private static final String[] hexDigits = {
        StringResolver.lookup("HQ=="), StringResolver.lookup("HA=="), StringResolver.lookup("Hw=="),
        StringResolver.lookup("Hg=="), StringResolver.lookup("GQ=="), StringResolver.lookup("GA=="),
        StringResolver.lookup("Gw=="), StringResolver.lookup("Gg=="), StringResolver.lookup("FQ=="),
        StringResolver.lookup("FA=="), StringResolver.lookup("TA=="), StringResolver.lookup("Tw=="),
        StringResolver.lookup("Tg=="), StringResolver.lookup("SQ=="), StringResolver.lookup("SA=="),
        StringResolver.lookup("Sw=="),
    };

    /**
     * Hashes the platform-default-charset bytes of origin. If the digest fails, the copy of origin
     * is returned; a null origin throws before assignment and yields null.
     */
    public static String MD5Encode(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(StringResolver.lookup("YHUA"));
            // md.digest() 该函数返回值为存放哈希值结果的byte数组
            resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }

    /**
     * Maps the signed byte to 0..255 and splits it into high and low nibbles, e.g. -1 becomes 255,
     * giving 15 and 15, and 58 gives 3 and 10.
     */
    private static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * Maps the whole file read-only into memory. The signum of 1 keeps the digest non-negative,
     * and %032x pads to at least 32 characters, keeping leading zeros that BigInteger drops.
     * Returns null on failure.
     */
    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance(StringResolver.lookup("YHUA"));
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
