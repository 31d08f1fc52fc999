/*
 * Carries map directions or an error text; both default to null.
 */
package journey.detail

import app.directions.Directions

data class JourneyMap(
    val directions: Directions? = null,
    val error: String? = null,
)
