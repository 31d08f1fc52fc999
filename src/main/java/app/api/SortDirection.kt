package app.api

/**
 * The direction of a sorted search (sent as the sortDirection query value, by name).
 */
enum class SortDirection {
    DESC,
}
