/*
 * Sends exceptions to the error reporter when reporting is enabled; one shared instance serves as
 * the release logger.
 */
package app.parser.log;

import androidx.annotation.NonNull;

public final class ReleaseErrorLogger implements ErrorLogger {

    /**
     * Private, so {@link #instance} is the only one.
     */
    private ReleaseErrorLogger() {
    }

    public static final ReleaseErrorLogger instance = new ReleaseErrorLogger();

    @Override
    public final void log(@NonNull final Exception e) {
        ErrorLoggers.logRelease(e);
    }

    @Override
    public void logWithMessage(@NonNull final Exception e, @NonNull String s) {
        // This passes itself, so ErrorLoggers.log comes back to this instance's log.
        ErrorLoggers.log(this, e, s);
    }

}
