/*
 * Logger that carries a fixed tag. The default logger uses Verbose as its minimum severity and one
 * Android writer.
 */
package app.logging2

open class TaggedLogger(
     config: LoggerConfig,
    open val tag: String,
) : Logger(config) {

    /**
     * Its tag getter always returns an empty string, whatever tag is passed to the constructor.
     */
    class EmptyTagLogger(config: LoggerConfig, tag: String) : TaggedLogger(config, tag) {
        override val tag: String
            get() = ""
    }


    companion object {
        val defaultLogger: EmptyTagLogger = EmptyTagLogger(
            LoggerConfig().apply {
                minSeverity = LoggingDefaults.defaultSeverity
                writers = listOf(AndroidLogWriter())
            }, ""
        )
    }
}
