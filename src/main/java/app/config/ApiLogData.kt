package app.config

/**
 * Data class representing an API log entry.
 */
data class ApiLogData (
    /** Tag identifying the log entry */
    val tag: String,
    /** Log message body */
    val body: String,
    /** Type of log entry */
    val type: ApiLogType
)
