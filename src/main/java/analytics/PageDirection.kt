package analytics

/**
 * The direction of a swipe between pages; its name is sent with the swipe event.
 */
enum class PageDirection {
    Next,
    Previous,
}
