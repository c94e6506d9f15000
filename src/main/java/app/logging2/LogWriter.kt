package app.logging2

/**
 * Sink for one record; Logger2 calls write on each configured writer.
 */
abstract class LogWriter {
    abstract fun write(msg: String, tag: String, e: Throwable?, severity: LogSeverity)
}
