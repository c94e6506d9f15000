/*
 * Holds the default minimum severity, set to Verbose here.
 */
package app.logging2

object LoggingDefaults {
    val defaultSeverity: LogSeverity = LogSeverity.Verbose
}
