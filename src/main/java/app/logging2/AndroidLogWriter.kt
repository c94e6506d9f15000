/*
 * Sends each log record to Android's Log at the level that matches its severity, attaching the
 * throwable when there is one. Disabled records produce no output. If the Log call throws an
 * Exception, the same record goes to a ConsoleLogWriter instead, which prints it with severity and
 * tag prefixes.
 */
package app.logging2

import android.util.Log

class AndroidLogWriter : LogWriter() {
    override fun write(msg: String, tag: String, e: Throwable?, severity: LogSeverity) {
        // With no severity or tag given, format returns msg unchanged, because Log already records
        // the tag and level itself.
        val completeMessage = formatter.format(msg = msg)
        kotlin.run {
            try {
                if (e == null) {
                    when (severity) {
                        LogSeverity.Verbose -> Log.v(tag, completeMessage)
                        LogSeverity.Debug -> Log.d(tag, completeMessage)
                        LogSeverity.Info -> Log.i(tag, completeMessage)
                        LogSeverity.Warn -> Log.w(tag, completeMessage)
                        LogSeverity.Error -> Log.e(tag, completeMessage)
                        LogSeverity.Assert -> Log.wtf(tag, completeMessage)
                        LogSeverity.Disabled -> {}
                    }
                } else {
                    when (severity) {
                        LogSeverity.Verbose -> Log.v(tag, completeMessage, e)
                        LogSeverity.Debug -> Log.d(tag, completeMessage, e)
                        LogSeverity.Info -> Log.i(tag, completeMessage, e)
                        LogSeverity.Warn -> Log.w(tag, completeMessage, e)
                        LogSeverity.Error -> Log.e(tag, completeMessage, e)
                        LogSeverity.Assert -> Log.wtf(tag, completeMessage, e)
                        LogSeverity.Disabled -> {}
                    }
                }
            } catch (err: Exception) {
                // The fallback gets the raw msg rather than completeMessage, so the console
                // formatter adds the severity and tag prefixes itself.
                consoleWriter.write(msg,tag,e,severity)
            }
        }
    }

    /**
     * Uses the shared formatter instance, and the fallback console writer formats with that same
     * object.
     */
    private val formatter = MessageFormatter.instance
    private val consoleWriter = ConsoleLogWriter(formatter)
}
