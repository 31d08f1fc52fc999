/*
 * Holds the optional line colour and background colour for one leg.
 */
package app.journey.leg

import nl.dralara.services.moshi.ApiColor

data class LegItemLine(val lineColor: ApiColor?, val lineBackground: ApiColor?)
