/*
 * Writes debug lines and errors to Android's log under one shared tag; errors carry their stack
 * trace.
 */
package lib.log;

import android.util.Log;

/**
 * The app's debug log.
 */
public class DebugLog {

    public static final String TAG = "DebugLog";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }
}
