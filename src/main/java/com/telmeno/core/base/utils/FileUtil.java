/*
 * Static file and byte helpers: gzip packing and unpacking of byte arrays, extension parsing, a
 * .nomedia marker, background appends on the shared cached pool, and thin wrappers for size and
 * delete. The methods share no state, and only the background write leaves the calling thread.
 */
package com.telmeno.core.base.utils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FileUtil {

    public static byte[] getGZIPBytes(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream in the try writes its trailer into out, so toByteArray at the
        // end sees a complete gzip body.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            // Rethrown unchecked, so callers need not handle IOException.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Un-gzips a gzip body; any other body is read as UTF-8 text. */
    public static String getUnZipString(byte[] data) throws IOException {
        // 0x1f 0x8b is the gzip magic. A body shorter than two bytes or with another first pair,
        // such as the JSON text {} starting with 0x7b, comes back as decoded text.
        if (data.length < 2 || data[0] != (byte) 0x1f || data[1] != (byte) 0x8b) {
            return new String(data, StandardCharsets.UTF_8);
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            // A body that has the magic but a damaged stream still throws IOException from here.
            return new String(ConvertUtils.inputStream2Bytes(in), StandardCharsets.UTF_8);
        }
    }

    /** The part after the last dot, or the name itself when it has none. */
    public static String getExtensionName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Examples: a.png gives png, while archive and name. (trailing dot) come back whole, and
        // .nomedia gives nomedia.
        return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : fileName;
    }

    /** Keeps the media scanner (and so the gallery) out of the folder. */
    public static void hideMedia(String dirPath) {
        // Creates the empty marker file only when it is not already there.
        FileUtils.createOrExistsFile(new File(dirPath, ".nomedia"));
    }

    public static void writeStringToSDInBackground(String filePath, String content) {
        // Appends (true) rather than overwrites, and the result is discarded. The pool may run two
        // calls on different threads at once, so their order in the file is not guaranteed.
        CommonCachedExecutors.runInThread(() -> FileIOUtils.writeFileFromString(filePath, content, true));
    }

    public static long getFileSize(File file) {
        // File.length gives 0 for a missing file, so 0 does not prove the file exists.
        return file.length();
    }

    public static boolean deleteFile(String filePath) {
        return FileUtils.delete(filePath);
    }
}
