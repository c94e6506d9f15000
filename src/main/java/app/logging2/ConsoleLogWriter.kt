/*
 * Prints each record to standard output with its severity and tag prefixes, then the throwable's
 * stack trace when one is present.
 */
package app.logging2

class ConsoleLogWriter(
    private val formatter: MessageFormatter,
) : LogWriter() {
    override fun write(msg: String, tag: String, e: Throwable?, severity: LogSeverity) {
        println(formatter.format(severity, tag, msg))
        e?.printStackTrace()
    }

}
