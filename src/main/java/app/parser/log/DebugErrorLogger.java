/*
 * Sends parsing exceptions to the tag logger, but only when that logger is enabled; one shared
 * instance serves as the debug logger.
 */
package app.parser.log;

import androidx.annotation.NonNull;

public final class DebugErrorLogger implements ErrorLogger {

    /**
     * Private, so {@link #instance} is the only one.
     */
    private DebugErrorLogger() {
    }

    public static final DebugErrorLogger instance = new DebugErrorLogger();

    @Override
    public final void log(@NonNull final Exception e) {
        ErrorLoggers.logDebug(e);
    }

    @Override
    public void logWithMessage(@NonNull final Exception e,final @NonNull String s) {
        // This goes back through ErrorLoggers.log, which calls log on this same instance and
        // passes it only the exception.
        ErrorLoggers.log(this, e, s);
    }

}
