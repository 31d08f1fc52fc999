package journey.detail

/**
 * Whether the departure-alarm sheet sets a new alarm or edits the stored one.
 */
enum class DepartureAlarmMode {
    New,
    Edit,
}
