/*
 * Bundles a journey's legs, the index of the selected leg and its directions.
 */
package app.journey.leg

import app.directions.Directions

data class LegItems(
                        val legs: List<LegItem>,
                        val selected: Int,
                        val directions: Directions
)
