package app.config

/**
 * Whether a logged API entry is the request sent or the response received.
 */
enum class ApiLogType {
    Request,
    Response,
}
