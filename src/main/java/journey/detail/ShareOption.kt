package journey.detail

/**
 * How the user shares a journey from its detail: as a text with a short link, or as a calendar event.
 */
enum class ShareOption {
    SHARE,
    CALENDAR,
}
