/*
 * Holds a static on/off flag and passes error-level entries straight to Log under the caller's
 * tag. error does not read the flag, so callers check isEnabled.
 */
package logging;

import android.util.Log;

/**
 * Writes tagged entries to Android's log. Off until the app turns it on.
 */
public final class TagLogger {

    private static volatile boolean enabled;

    private TagLogger() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(final boolean enabled) {
        TagLogger.enabled = enabled;
    }

    public static void error(final String tag, final String message, final Throwable t) {
        Log.e(tag, message, t);
    }

}
