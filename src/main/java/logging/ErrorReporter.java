/*
 * Holds a static on/off flag and writes error-level entries under TAG.
 */
package logging;

import android.util.Log;

/**
 * Reports errors to Android's log under its own tag. Off until the app turns it on.
 */
public final class ErrorReporter {

    public static final String TAG = "ErrorReporter";

    private static volatile boolean enabled;

    private ErrorReporter() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(final boolean enabled) {
        ErrorReporter.enabled = enabled;
    }

    /**
     * The message may be null.
     */
    public static void report(final String message, final Throwable t) {
        // String.valueOf turns a null message into "null". The flag is not read here, so callers
        // that honour it check isEnabled first.
        Log.e(TAG, String.valueOf(message), t);
    }

}
