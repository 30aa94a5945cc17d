/*
 * Static helpers behind both loggers. The debug path writes the exception to TagLogger under a
 * fixed tag and text. The release path sends the exception's message and the exception to
 * ErrorReporter. Each path acts only while its sink is enabled.
 */
package app.parser.log;

import androidx.annotation.NonNull;

import logging.ErrorReporter;
import logging.TagLogger;

public final class ErrorLoggers {

    public static void log(
            ErrorLogger logger,
            @NonNull final Exception e,
            @NonNull final String message
    ) {
        // Only the exception is handed on, through the given logger's own log method.
        logger.log(e);
    }

    public static void logRelease(final Exception e) {
        logReleaseError(e);
    }

    public static void logDebug(final Exception e) {
        logDebugError(e);
    }

    public static void logDebugError(final Exception e) {
        if (TagLogger.isEnabled() ) {
            TagLogger.error(
                    "ParsingErrorLogger",
                    "An error occurred during parsing process",
                    e
            );
        }
    }

    public static void logReleaseError(final Exception e) {
        if ( ErrorReporter.isEnabled() ) {
            ErrorReporter.report(e.getMessage(), e);
        }
    }

}
