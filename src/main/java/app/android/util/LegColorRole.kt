package app.android.util

/**
 * Which of a leg's service colours getServiceColor reads.
 */
enum class LegColorRole {
    BackgroundColor,
    ForegroundColor,
}
