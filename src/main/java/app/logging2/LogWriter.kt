package app.logging2

/**
 * Sink for one record; Logger calls write on each configured writer.
 */
abstract class LogWriter {
    abstract fun write(msg: String, tag: String, e: Throwable?, severity: LogSeverity)
}
