package app.parser.log;

import androidx.annotation.NonNull;

public interface ErrorLogger {

    /**
     * Shared instances; both implementations have private constructors.
     */
    ErrorLogger debugLogger = DebugErrorLogger.debugLogger2;

    ErrorLogger releaseLogger = ReleaseErrorLogger.releaseLogger2;

    void log(@NonNull Exception e);

    void logWithMessage(@NonNull final Exception e, @NonNull String s);

}
