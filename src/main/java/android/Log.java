/*
 * Sends the media code's error and warning messages, with their throwables, to the platform log
 * under one tag.
 */
package android;

/**
 * Logs the media parts' errors and warnings to the platform log.
 */
public final class Log {

    /**
     * One shared tag keeps every message from this code filterable together.
     */
    private static final String TAG = "Media";

    private Log() {}

    public static void error(String message, Throwable throwable) {
        android.util.Log.e(TAG, message, throwable);
    }

    public static void w(String message, Throwable throwable) {
        android.util.Log.w(TAG, message, throwable);
    }
}
