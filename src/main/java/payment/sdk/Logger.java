package payment.sdk;

import android.util.Log;

/**
 * SDK logging helpers. Each method only checks whether the SDK tag is loggable
 * at its level; nothing is written to the log.
 */
public final class Logger {

    private static final String TAG = "ZPDK";

    public static void logError(final String message, final Object... args) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
        }
    }

    public static void logWarn(final String message, final Object... args) {
        if (Log.isLoggable(TAG, Log.WARN)) {
        }
    }

    public static void logInfo(final String message, final Object... args) {
        if (Log.isLoggable(TAG, Log.INFO)) {
        }
    }

}
