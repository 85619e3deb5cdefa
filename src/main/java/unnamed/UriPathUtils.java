/*
 * Static helpers that turn a Uri into a file path string and decode a downsampled Bitmap from a
 * path. getPathLegacy sends API 19 and later to getPathFromUri. getPathFromUri branches on the
 * document authority or the Uri scheme through the is... predicates. Most branches end in
 * getDataColumn, a one-column ContentResolver query that returns the first row. Each authority and
 * scheme is compared against a fixed string from StringResolver, and the class keeps no mutable
 * state.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class UriPathUtils {

    private static final String defaultPrefix = StringResolver.lookup("");

    /**
     * Below API 19 it returns null when the Uri text after its first 10 characters starts with a
     * fixed prefix. Otherwise it reads one column from the first row of a query on the Uri. A
     * non-null Uri string shorter than 10 characters makes substring throw.
     */
    public static String getPathLegacy(Context context, Uri uri) {
       // 兼容低于Android 4.4的手机(无法使用DocumentProvider解析)，直接取Uri
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getPathFromUri(context, uri);
       } else {
            if (null != uri) {
                String uriString = uri.toString();
                String substring = uriString.substring(10, uriString.length());
                if (substring.startsWith(StringResolver.lookup(""))) {
                    return null;
                }
            }
            String imagePath = null;
            String[] projection = new String[]{StringResolver.lookup("")};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                    null);
            if (cursor != null) {
                boolean found = cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(projection[0]);
                // An empty result gives null, and the cursor is closed after the value is read.
                imagePath = found ? cursor.getString(columnIndex) : null;
                cursor.close();
            }
            return imagePath;
        }
    }

    /**
     * Returns the single projected column of the first row, or null when the query gives no cursor
     * or no rows. The finally block closes the cursor even when getColumnIndexOrThrow throws
     * because the column is missing.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = StringResolver.lookup("");
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    public static boolean isContentIdDocument(Uri uri) {
        return StringResolver.lookup("").equals(uri.getAuthority());
    }

   /**
    * Decodes in two passes: the first reads only the image bounds, and the second decodes with a
    * power-of-two inSampleSize. Returns null if the file cannot be opened for the bounds pass.
    */
   public static Bitmap decodeSampledBitmap(String pathName, int width, int height) {

        Bitmap bitmap = null;
        File file = new File(pathName);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
       try (FileInputStream in = new FileInputStream(file)) {
           BitmapFactory.decodeStream(in, null, options);
       } catch (IOException e) {
           e.printStackTrace();
           return null;
       }

        int inSampleSize = 1;

        // Doubles the sample size while halving once more would still meet both targets. For a
        // 4000x3000 image and a 1000x700 target: 1 becomes 2 (2000>=1000, 1500>=700), then 4
        // (1000>=1000, 750>=700), then it stops because 500<1000, so roughly 1000x750 is decoded.
        while (options.outWidth / inSampleSize / 2 >= width &&
                options.outHeight / inSampleSize / 2 >= height) {
            inSampleSize *= 2;
        }

        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        sampleOptions.inSampleSize = inSampleSize;

        // A failed second open leaves bitmap null. So does a file the bounds pass could not parse:
        // outWidth stays -1, the loop never runs, and the decode returns null.
        try (FileInputStream in = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(in, null,
                    sampleOptions);
        } catch (IOException e) {

            e.printStackTrace();
        }
        return bitmap;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathFromUri(final Context context, final Uri uri) {

        String selection;
        String path = null;

        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // Document Uris are resolved by authority, and an authority that matches none of the three
        // predicates leaves path null.
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringResolver.lookup(""));
                final String type = split[0];

                // Only the matching storage type yields a path, built from the external storage
                // directory, a separator string and the second part of the split. Other types fall
                // through and return null.
                if (StringResolver.lookup("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringResolver.lookup("") + split[1];
                }
            }
            // 文档id为数字id，拼接到内容Uri后查询
            else if (isContentIdDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                // Non-numeric ids return null at once, because the id is parsed with Long.valueOf
                // and appended to a fixed content Uri.
                if (!TextUtils.isDigitsOnly(id)) {
                    return null;
                }
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringResolver.lookup("")), Long.valueOf(id));

                path = getDataColumn(context, contentUri, null, null);
            }
            // MediaProvider
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringResolver.lookup(""));
                final String type = split[0];

                Uri contentUri = null;
                // The type prefix picks the images, video or audio collection, and split[1]
                // becomes the single selection argument.
                if (StringResolver.lookup("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringResolver.lookup("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringResolver.lookup("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                selection = StringResolver.lookup("");
                String[] selectionArgs = new String[]{split[1]};

                path = getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if (StringResolver.lookup("").equalsIgnoreCase(uri.getScheme())) {
            // For this one authority the last path segment is returned as the path, with no query.
            if (isLastSegmentUri(uri)) {
                path = uri.getLastPathSegment();
            } else {
                path = getDataColumn(context, uri, null, null);
            }
        } else if (StringResolver.lookup("").equalsIgnoreCase(uri.getScheme())) {
            // Uris with this second scheme return their own path, and any other scheme leaves path
            // null.
            path = uri.getPath();

        }
        return path;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return StringResolver.lookup("").equals(uri.getAuthority());
    }


    public static boolean isLastSegmentUri(Uri uri) {
        return StringResolver.lookup("").equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringResolver.lookup("").equals(uri.getAuthority());
    }
}
