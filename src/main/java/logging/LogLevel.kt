package logging

/**
 * Severity of a log line, lowest first; a sink shows its first letter (D, I, W, E).
 */
enum class LogLevel {
    Debug,
    Info,
    Warn,
    Error,
}
