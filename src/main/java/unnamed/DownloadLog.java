/*
 * Logging helper that tags each message with "FileDownloader." plus the host's simple class name.
 * It formats the message with FileDownloadUtils.formatString and writes it to logcat. Every level
 * method goes through logInternal. Verbose, debug and info messages are dropped unless the static
 * debug flag is set, while warn and error always print.
 */
package unnamed;

import android.util.Log;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class DownloadLog {
    public static boolean debug = false;

    public static void debug(Object host, String message, Object... args) {
        logWithLevel(Log.DEBUG, host, message, args);
    }

    public static void error(Object host, String message, Object... args) {
        logWithLevel(Log.ERROR, host, message, args);
    }

    public static void errorWithThrowable(
            Object host, Throwable throwable, String message, Object... args) {
        logInternal(Log.ERROR, host, throwable, message, args);
    }

    private static String tagFor(Object o) {
        // A Class argument is used as it is, so static callers can pass their own class. Any other
        // host contributes its runtime class; for example, an instance of Foo gives the tag
        // FileDownloader.Foo.
        if (!(o instanceof Class)) o = o.getClass();
        return "FileDownloader." + ((Class) o).getSimpleName();
    }

    public static void info(Object host, String message, Object... args) {
        logWithLevel(Log.INFO, host, message, args);
    }

    private static void logWithLevel(int level, Object host, String message, Object... args) {
        logInternal(level, host, null, message, args);
    }

    private static void logInternal(
            int level, Object host, Throwable throwable, String message, Object... args) {
        if (level < Log.WARN && !debug) return;

        final String tag = tagFor(host);
        final String realMsg = FileDownloadUtils.formatString(message, args);
        Log.println(level, tag, realMsg);
        // The throwable is printed to standard error by printStackTrace, not included in the
        // logcat line.
        if (throwable != null) throwable.printStackTrace();
    }

    public static void verbose(Object host, String message, Object... args) {
        logWithLevel(Log.VERBOSE, host, message, args);
    }

    public static void warn(Object host, String message, Object... args) {
        logWithLevel(Log.WARN, host, message, args);
    }
}
