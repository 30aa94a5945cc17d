/*
 * Checks that each ErrorLogger writes only while its own switch is on: debugLogger writes under
 * "ParsingErrorLogger" with a fixed message, and releaseLogger writes under ErrorReporter's tag
 * with the throwable's own message.
 */
package app.parser.log

import android.util.Log
import logging.ErrorReporter
import logging.TagLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ErrorLoggerTest {

    private val error = IllegalStateException("bad token")

    @Test
    fun debugLoggerWritesOneErrorEntryOnlyWhenTagLoggerIsOn() {
        // The switches are static, so each test sets them itself instead of relying on defaults or
        // test order.
        TagLogger.setEnabled(false)
        ErrorLogger.debugLogger.log(error)
        assertTrue(ShadowLog.getLogsForTag("ParsingErrorLogger").isEmpty())

        TagLogger.setEnabled(true)
        ErrorLogger.debugLogger.logWithMessage(error, "dropped")
        // single() also shows that the "dropped" text neither adds an entry nor replaces the fixed
        // message.
        val entry = ShadowLog.getLogsForTag("ParsingErrorLogger").single()
        assertEquals(Log.ERROR, entry.type)
        assertEquals("An error occurred during parsing process", entry.msg)
        assertSame(error, entry.throwable)
    }

    @Test
    fun releaseLoggerReportsTheMessageOnlyWhenErrorReporterIsOn() {
        ErrorReporter.setEnabled(false)
        ErrorLogger.releaseLogger.log(error)
        assertTrue(ShadowLog.getLogsForTag(ErrorReporter.TAG).isEmpty())

        ErrorReporter.setEnabled(true)
        ErrorLogger.releaseLogger.logWithMessage(error, "dropped")
        val entry = ShadowLog.getLogsForTag(ErrorReporter.TAG).single()
        // The message is the throwable's, not "dropped".
        assertEquals("bad token", entry.msg)
        assertSame(error, entry.throwable)
    }
}
