package app.config

/**
 * Whether an API log entry holds a request or the response to it.
 */
enum class ApiLogType {
    Request,
    Response,
}
