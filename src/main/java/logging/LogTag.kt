package logging

/**
 * A place that log lines go to, added with [Logger.addSink].
 */
interface LogTag {
    fun log(level: LogLevel, tag: String, message: String, cause: Throwable?)
}

/**
 * The simple name of the class that called into the log, e.g. "HomeViewModel" or
 * "HomeViewModel$load$1" inside a lambda.
 */
fun defaultLogTag(): String {
    val frame = Throwable().stackTrace.firstOrNull { !it.className.startsWith("logging.") }
    return frame?.className?.substringAfterLast('.') ?: "App"
}
