package app.map

import androidx.annotation.StringRes

/**
 * A message for the user after the map moved (for instance that nothing is in view), as a string
 * resource.
 */
data class MapMovementUpdate(@StringRes val message: Int)
