package app.preferences

/**
 * The backend environment for reservations and ticketing. headerValue is what the API headers
 * carry to pick it.
 */
enum class Environment(val headerValue: String) {
    Live("live"),
    Test("test"),
}
