package app.logging2

/**
 * A log record's severity, from most to least verbose; Disabled writes nothing.
 */
enum class LogSeverity {
    Verbose,
    Debug,
    Info,
    Warn,
    Error,
    Assert,
    Disabled,
}
