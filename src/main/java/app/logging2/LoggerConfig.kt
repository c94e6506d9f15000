/*
 * Mutable logger settings; each field must be assigned before it is read.
 */
package app.logging2

class LoggerConfig {
    @Volatile lateinit var minSeverity: LogSeverity
    @Volatile lateinit var writers: List<LogWriter>
}
