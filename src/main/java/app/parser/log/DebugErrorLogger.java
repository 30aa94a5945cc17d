package app.parser.log;

import androidx.annotation.NonNull;

public final class DebugErrorLogger implements ErrorLogger {

    /**
     * Private, so debugLogger2 is the only instance.
     */
    private DebugErrorLogger() {
    }

    public static final DebugErrorLogger debugLogger2 = new DebugErrorLogger();

    @Override
    public final void log(@NonNull final Exception e1) {
        ErrorLoggers.logDebug(e1);
    }

    /**
     * The message s is dropped; ErrorLoggers.log only calls log(e).
     */
    @Override
    public void logWithMessage(@NonNull final Exception e1,final @NonNull String s) {
        ErrorLoggers.log(this, e1, s);
    }

}
