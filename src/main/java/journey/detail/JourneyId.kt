/*
 * Identifies a journey by its id together with the source it came from.
 */
package journey.detail

import nl.dralara.ui.features.journey.detail.JourneySource

data class JourneyId(
    val id: String,
    val journeySource: JourneySource,
)
