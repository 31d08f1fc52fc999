package app.home

/**
 * The badge of the home screen's menu: the number of cart items and tickets together, and which
 * of the two there are.
 */
data class HomeDetailState(
    val totalCount: Int,
    val hasCartItems: Boolean,
    val hasTickets: Boolean,
)
