/*
 * Forwards each record to every writer in the config's list, in list order.
 */
package app.logging2

open class Logger(open val config: LoggerConfig) {
    fun log(tag: String, message: String, e: Throwable?, severity: LogSeverity) {
        config.writers.forEach {
            it.write(message, tag, e, severity)
        }
    }
}
