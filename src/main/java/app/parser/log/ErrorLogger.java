/*
 * Contract for reporting exceptions; it exposes both shared implementations as constants so
 * callers can pick one.
 */
package app.parser.log;

import androidx.annotation.NonNull;

public interface ErrorLogger {

    ErrorLogger debugLogger = DebugErrorLogger.instance;

    ErrorLogger releaseLogger = ReleaseErrorLogger.instance;

    void log(@NonNull Exception e);

    void logWithMessage(@NonNull final Exception e, @NonNull String s);

}
