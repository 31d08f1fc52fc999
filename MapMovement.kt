package app.directions

/**
 * How the camera gets to a new position: at once, animated, or animated over a given time.
 */
sealed class MapMovement {
    object Instant : MapMovement()
    object Animated : MapMovement()
    data class Timed(val duration: Int) : MapMovement()
}
