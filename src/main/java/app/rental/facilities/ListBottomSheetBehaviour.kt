package app.rental.facilities

/**
 * The layout of the facility list's bottom sheet: its BottomSheetBehavior state, its peek height
 * in pixels, and whether a state change closes it again (the list sheet can then be dragged).
 */
data class ListBottomSheetBehaviour(
    val state: Int,
    val peekHeightPixels: Int,
    val forceClosedOnStateChange: Boolean,
)
